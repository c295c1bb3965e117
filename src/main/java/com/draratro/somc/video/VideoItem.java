/*
 * One video of the device's list, as VideoListLoader reads it from the media store: its id, file
 * path, display name, resolution text, formatted duration and micro thumbnail (null when none).
 */
package com.draratro.somc.video;

import android.graphics.Bitmap;

final class VideoItem {
    private final int id;
    private final String data;
    private final String title;
    private final String resolution;
    private final String duration;
    private final Bitmap thumbnail;

    VideoItem(int id, String data, String title, String resolution, String duration, Bitmap thumbnail) {
        this.id = id;
        this.data = data;
        this.title = title;
        this.resolution = resolution;
        this.duration = duration;
        this.thumbnail = thumbnail;
    }

    final int getId() {
        return id;
    }

    final String getData() {
        return data;
    }

    final String getTitle() {
        return title;
    }

    final String getResolution() {
        return resolution;
    }

    final String getDuration() {
        return duration;
    }

    final Bitmap getThumbnail() {
        return thumbnail;
    }
}
