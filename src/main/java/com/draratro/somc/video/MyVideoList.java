/*
 * Lists the device's videos, which VideoListLoader loads, and lets the user choose four of them.
 * A tap on a row checks or unchecks that video; the ids of the chosen videos stay in checkedIds
 * across visits until four are chosen, so VideoItemAdapter checks them again. The fourth choice
 * hands their paths to VideoPlayer in the order chosen, clears the choice and closes the list, so
 * the grid below it resumes and plays them.
 */
package com.draratro.somc.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyVideoList extends Activity implements AdapterView.OnItemClickListener {
    static ListView videoListView;
    static ContentResolver contentResolver;
    static List checkedIds = new ArrayList();

    Cursor cursor;
    List videoItems;
    VideoItemAdapter adapter;

    /**
     * Reads the video's width and height, e.g. "1280x720".
     */
    static String getResolution(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String resolution = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                + "x" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        retriever.release();
        return resolution;
    }

    /**
     * Formats milliseconds as minutes and seconds, with hours in front when there are any: 125000
     * gives 02:05 and 3725000 gives 01:02:05.
     */
    static String formatDuration(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        videoListView = findViewById(R.id.video_list);
        contentResolver = getContentResolver();
        new VideoListLoader(this).execute();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Integer videoId = ((VideoItem) videoItems.get(position)).getId();
        if (!checkedIds.remove(videoId)) {
            checkedIds.add(videoId);
        }
        if (checkedIds.size() == 4) {
            // Each slot gets its path and a start position, replacing the last set.
            VideoPlayer.videoUrls.clear();
            VideoPlayer.resumePositions.clear();
            for (Object checkedId : checkedIds) {
                for (Object video : videoItems) {
                    if (checkedId.equals(((VideoItem) video).getId())) {
                        VideoPlayer.videoUrls.add(((VideoItem) video).getData());
                    }
                }
                VideoPlayer.resumePositions.add(0);
            }
            // A failed slot of the last set must not raise the error dialog for this one.
            VideoPlayer.playbackError = false;
            checkedIds.clear();
            finish();
        }
    }
}
