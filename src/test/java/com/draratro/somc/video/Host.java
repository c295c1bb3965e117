/*
 * Does the device's part for the tests: the media store's videos, media the players and the
 * metadata retriever can open, the slots' surfaces and the passing of time. It also gives the
 * app's statics the state a new process has, since Robolectric does not reset them.
 */
package com.draratro.somc.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

final class Host {
    static final int DURATION = 60000;
    /** The device's videos, one minute each; all of them play. */
    static final String[] VIDEOS = { "/sdcard/Movies/a.mp4", "/sdcard/Movies/b.mp4",
            "/sdcard/Movies/c.mp4", "/sdcard/Movies/d.mp4", "/sdcard/Movies/e.mp4" };

    /** The media store's video table, answering with the columns asked for. */
    public static final class VideoStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < VIDEOS.length; i++) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Video.Media._ID, i + 1);
                row.add(MediaStore.Video.Media.DURATION, 125000L);
                row.add(MediaStore.Video.Media.DATA, VIDEOS[i]);
                row.add(MediaStore.Video.Media.DISPLAY_NAME, VIDEOS[i].substring(VIDEOS[i].lastIndexOf('/') + 1));
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A new process: the app's statics as the classes first set them, and the device's media. */
    static void newProcess() {
        VideoPlayer.videoUrls = new ArrayList();
        VideoPlayer.resumePositions = new ArrayList();
        VideoPlayer.playingFlags = new ArrayList();
        VideoPlayer.loopingFlags = new ArrayList();
        VideoPlayer.mutedFlags = new ArrayList();
        VideoPlayer.playbackError = false;
        VideoPlayer.focusedIndex = 0;
        VideoPlayer.isActive = true;
        MyVideoList.checkedIds.clear();
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (String video : VIDEOS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        }
    }

    /** The grid with four videos handed over the way MyVideoList hands them. */
    static ActivityController<VideoPlayer> playingGrid(String... urls) {
        VideoPlayer.videoUrls.addAll(Arrays.asList(urls));
        VideoPlayer.resumePositions.addAll(Arrays.asList(0, 0, 0, 0));
        ActivityController<VideoPlayer> grid = Robolectric.buildActivity(VideoPlayer.class).setup();
        createSurfaces(grid.get());
        return grid;
    }

    /** The device creates each slot's surface, in slot order, and reports the prepared players. */
    static void createSurfaces(VideoPlayer grid) {
        for (int i = 0; i < 4; i++) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(grid.<android.view.SurfaceView>findViewById(i)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        idle();
        waitFor(() -> {
            for (int i = 0; i < grid.players.size(); i++) {
                if ((Boolean) VideoPlayer.playingFlags.get(i) && player(grid, i) != null && !player(grid, i).isPlaying()) {
                    return false;
                }
            }
            return true;
        });
    }

    static MediaPlayer player(VideoPlayer grid, int slot) {
        return (MediaPlayer) grid.players.get(slot);
    }

    static DataSource source(String path) {
        return DataSource.toDataSource(path);
    }

    /** Runs what is due on the UI thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void passMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for work on another thread, such as StartPlaybackTask's. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void touch(View view, int action, long eventTime) {
        MotionEvent event = MotionEvent.obtain(eventTime, eventTime, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
    }

    /** A finger down and up, then down again 100 ms later. */
    static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, now);
        touch(view, MotionEvent.ACTION_UP, now + 50);
        touch(view, MotionEvent.ACTION_DOWN, now + 150);
        touch(view, MotionEvent.ACTION_UP, now + 200);
    }
}
