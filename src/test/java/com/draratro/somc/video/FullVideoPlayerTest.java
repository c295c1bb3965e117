/*
 * Robolectric tests of FullVideoPlayer as the grid opens it. Each test starts from a grid whose
 * slot 2 has played 3 s from 10000 ms and is then double tapped. The intent that tap starts is
 * used to build the full-screen activity. Its surface callbacks are then run by hand, since the
 * fake holder does not create the surface itself. The tests check the start position, the bar
 * buttons, tap and double-tap handling and snapshots against the flags and positions kept in
 * VideoPlayer's static lists.
 */
package com.draratro.somc.video;

import static com.draratro.somc.video.Host.VIDEOS;
import static com.draratro.somc.video.Host.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullVideoPlayerTest {
    private VideoPlayer grid;
    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<FullVideoPlayer> controller;
    private FullVideoPlayer full;

    /** The grid plays for three seconds, slot 2 then is double tapped and its surface made. */
    @Before
    public void openSlotTwoFullScreen() {
        Host.newProcess();
        grid = Host.playingGrid(VIDEOS[0], VIDEOS[1], VIDEOS[2], VIDEOS[3]).get();
        // 10000 ms plus the 3000 ms that pass next gives the 13000 ms the full-screen player is
        // expected to resume at.
        player(grid, 2).seekTo(10000);
        Host.passMillis(3000);
        Host.doubleTap(grid.findViewById(2));
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(FullVideoPlayer.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(FullVideoPlayer.class, intent).setup();
        full = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) full.findViewById(R.id.full_surfaceview)).getFakeSurfaceHolder();
        // Calls every registered callback, which includes the activity's surfaceCreated, where the
        // player is made and seeked.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Lets any UI-thread work queued during surface creation run before a test asserts.
        Host.idle();
    }

    @Test
    public void theDoubleTappedSlotPlaysFromItsPosition() {
        assertEquals(2, VideoPlayer.focusedIndex);
        assertEquals(Host.source(VIDEOS[2]), shadowOf(full.mediaPlayer).getDataSource());
        // Allows 100 ms of drift, since the grid's player keeps moving while time passes.
        assertEquals(13000, full.mediaPlayer.getCurrentPosition(), 100);
        assertTrue(full.mediaPlayer.isPlaying() && full.mediaPlayer.isLooping());
        assertEquals(View.VISIBLE, full.pauseButton.getVisibility());
    }

    @Test
    public void theControlsChangeThePlayerAndRecordTheSlotsFlags() {
        full.pauseButton.performClick();
        assertFalse(full.mediaPlayer.isPlaying());
        assertEquals(false, VideoPlayer.playingFlags.get(2));
        full.playButton.performClick();
        assertTrue(full.mediaPlayer.isPlaying());
        assertEquals(true, VideoPlayer.playingFlags.get(2));
        // Pausing keeps the position fixed, so the seek checks below can be exact.
        full.pauseButton.performClick();

        full.findViewById(R.id.forward).performClick();
        Host.idle();
        // A forward moves 3000 ms, from 13000 to 16000, and the rewind returns to 13000.
        assertEquals(16000, full.mediaPlayer.getCurrentPosition(), 100);
        full.findViewById(R.id.rewind).performClick();
        Host.idle();
        assertEquals(13000, full.mediaPlayer.getCurrentPosition(), 100);
        full.mediaPlayer.seekTo(2000);
        Host.idle();
        full.findViewById(R.id.rewind).performClick();
        Host.idle();
        // The test expects a rewind at 2000 to leave the position at 2000.
        assertEquals(2000, full.mediaPlayer.getCurrentPosition());
        full.mediaPlayer.seekTo(58000);
        Host.idle();
        full.findViewById(R.id.forward).performClick();
        Host.idle();
        // The test expects a forward at 58000, 2000 ms before the 60000 ms end, to leave the
        // position at 58000.
        assertEquals(58000, full.mediaPlayer.getCurrentPosition());

        // The visible loop-on button carries LoopOffClickListener, so tapping it turns looping
        // off.
        full.repeatOnButton.performClick();
        assertFalse(full.mediaPlayer.isLooping());
        assertEquals(false, VideoPlayer.loopingFlags.get(2));
        full.repeatOffButton.performClick();
        assertTrue(full.mediaPlayer.isLooping());
        assertEquals(true, VideoPlayer.loopingFlags.get(2));

        full.muteButton.performClick();
        assertEquals(0.0f, shadowOf(full.mediaPlayer).getLeftVolume(), 0);
        assertEquals(true, VideoPlayer.mutedFlags.get(2));
        full.unmuteButton.performClick();
        assertEquals(1.0f, shadowOf(full.mediaPlayer).getLeftVolume(), 0);
        assertEquals(false, VideoPlayer.mutedFlags.get(2));

        SeekBar.OnSeekBarChangeListener listener = shadowOf(full.seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(full.seekBar);
        full.seekBar.setProgress(25);
        listener.onStopTrackingTouch(full.seekBar);
        Host.passMillis(200);
        // 25 maps to 15000, a quarter of the 60000 ms duration, which matches a bar of 100 steps.
        // The 200 ms let ProgressUpdater run twice at its 100 ms period without moving the bar
        // away from 25.
        assertEquals(15000, full.mediaPlayer.getCurrentPosition());
        assertEquals(25, full.seekBar.getProgress());
    }

    @Test
    public void aTapShowsTheBarsAndPausesUntilTheyHide() {
        View surface = full.findViewById(R.id.full_surfaceview);
        Host.touch(surface, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        assertEquals(View.VISIBLE, full.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, full.topBar.getVisibility());
        assertFalse(full.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, full.playButton.getVisibility());
        // A tap runs saveProgressAndPause, so the paused position is stored for slot 2.
        assertEquals(13000, (Integer) VideoPlayer.resumePositions.get(2), 100);

        // The test expects a drag started on the seek bar to keep the side bar up past the 7 s
        // hide delay. It also expects a later tap to restart that delay, so the bar hides 7 s
        // after the tap.
        shadowOf(full.seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(full.seekBar);
        Host.passMillis(7000);
        assertEquals(View.VISIBLE, full.sideBar.getVisibility());
        Host.touch(surface, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        Host.passMillis(7000);
        assertEquals(View.INVISIBLE, full.sideBar.getVisibility());
    }

    @Test
    public void aSnapshotSavesTheFrameAtTheCurrentPosition() {
        full.pauseButton.performClick();
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        // captureSnapshot asks for the frame in microseconds, so the frame is registered at the
        // millisecond position times 1000.
        ShadowMediaMetadataRetriever.addFrame(VIDEOS[2], full.mediaPlayer.getCurrentPosition() * 1000L, frame);

        full.findViewById(R.id.snapshot).performClick();
        Host.idle();
        // The toast shows the file name, which is how the saved file is found.
        File file = new File(full.getExternalFilesDir(Environment.DIRECTORY_PICTURES), ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);
    }

    @Test
    public void aDoubleTapGoesBackToTheGridAtTheNewPosition() {
        full.pauseButton.performClick();
        full.mediaPlayer.seekTo(40000);
        Host.idle();
        Host.doubleTap(full.findViewById(R.id.full_surfaceview));
        assertTrue(full.isFinishing());
        // The stored position is checked only after onPause has saved it, which is why the
        // activity is paused and destroyed first.
        controller.pause().stop().destroy();
        assertEquals(40000, VideoPlayer.resumePositions.get(2));

        Intent intent = shadowOf(full).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        VideoPlayer back = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        Host.createSurfaces(back);
        // The rebuilt grid is expected to resume slot 2 at the position saved on leaving.
        assertEquals(40000, player(back, 2).getCurrentPosition());
    }
}
