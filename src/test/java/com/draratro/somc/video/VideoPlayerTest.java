/*
 * Robolectric tests of the VideoPlayer grid: the empty state, playing four videos, per-slot
 * controls, touch focus, pausing and resuming, and leaving with back. State passes through static
 * fields on VideoPlayer: videoUrls, the playing, looping and muted flag lists, resumePositions and
 * focusedIndex. Tests seed these before building a grid and read them after acting on it.
 * Host.playingGrid yields a controller for a grid with four sources, and Host.passMillis moves
 * time forward so timers and seek bar progress can be checked.
 */
package com.draratro.somc.video;

import static com.draratro.somc.video.Host.VIDEOS;
import static com.draratro.somc.video.Host.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    @Before
    public void setUp() {
        Host.newProcess();
    }

    @Test
    public void emptyGridShowsTheFileButtonWhichOpensTheList() {
        VideoPlayer grid = Robolectric.buildActivity(VideoPlayer.class).setup().get();

        assertEquals(View.VISIBLE, grid.fileButton.getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.bubble).getVisibility());
        grid.fileButton.performClick();
        assertEquals(MyVideoList.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourVideosPlayWithTheirStoredFlags() {
        // The flag lists are filled before the grid is built, so its creation reads them, and
        // entry i of each list belongs to slot i.
        VideoPlayer.isActive = false;
        VideoPlayer.playingFlags.addAll(Arrays.asList(true, true, false, true));
        VideoPlayer.loopingFlags.addAll(Arrays.asList(true, false, true, true));
        VideoPlayer.mutedFlags.addAll(Arrays.asList(false, false, false, true));
        VideoPlayer grid = Host.playingGrid(VIDEOS[0], VIDEOS[1], VIDEOS[2], VIDEOS[3]).get();

        assertEquals(4, grid.players.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(Host.source(VIDEOS[i]), shadowOf(player(grid, i)).getDataSource());
        }
        assertTrue(player(grid, 0).isPlaying() && player(grid, 0).isLooping());
        assertFalse(player(grid, 1).isLooping());
        // Slot 1 was stored as not looping, so its no-repeat button shows; slot 2 was stored as
        // paused, so its play button shows; slot 3 was stored as muted, so its muted icon shows.
        assertEquals(View.VISIBLE, grid.noRepeatButtons[1].getVisibility());
        assertFalse(player(grid, 2).isPlaying());
        assertEquals(View.VISIBLE, grid.playButtons[2].getVisibility());
        assertEquals(View.VISIBLE, grid.mutedIcons[3].getVisibility());
        assertEquals(View.VISIBLE, grid.controlLayouts[0].getVisibility());
        assertEquals(View.INVISIBLE, grid.controlLayouts[1].getVisibility());
    }

    @Test
    public void slotControlsSwapTheirButtonsAndRecordTheFlags() {
        VideoPlayer grid = Host.playingGrid(VIDEOS[0], VIDEOS[1], VIDEOS[2], VIDEOS[3]).get();
        MediaPlayer player = player(grid, 1);

        // Each control pair swaps: the pressed button hides, its counterpart shows, and the
        // matching entry in the static flag list records the new state.
        grid.pauseButtons[1].performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, grid.playButtons[1].getVisibility());
        assertEquals(false, VideoPlayer.playingFlags.get(1));
        grid.playButtons[1].performClick();
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, grid.pauseButtons[1].getVisibility());
        assertEquals(true, VideoPlayer.playingFlags.get(1));

        grid.repeatButtons[1].performClick();
        assertFalse(player.isLooping());
        assertEquals(false, VideoPlayer.loopingFlags.get(1));
        grid.noRepeatButtons[1].performClick();
        assertTrue(player.isLooping());
        assertEquals(true, VideoPlayer.loopingFlags.get(1));

        grid.audioButtons[1].performClick();
        assertEquals(View.VISIBLE, grid.mutedIcons[1].getVisibility());
        assertEquals(true, VideoPlayer.mutedFlags.get(1));
        grid.mutedIcons[1].performClick();
        // Tapping the muted icon unmutes the slot, which restores its left volume to 1.0.
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0);
        assertEquals(false, VideoPlayer.mutedFlags.get(1));

        SeekBar seekBar = grid.seekBars[1];
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Simulates a drag from start to stop; only after it ends does the player seek.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(50);
        listener.onStopTrackingTouch(seekBar);
        Host.idle();
        // Progress 50 lands at 30000 ms; 1500 ms later the bar reads 52, which fits 600 ms per
        // step (31500 / 600 = 52.5, cut to 52).
        assertEquals(30000, player.getCurrentPosition());
        Host.passMillis(1500);
        assertEquals(52, seekBar.getProgress());
        // Slot 0 was never dragged, yet its bar has moved on from its start over the same time.
        assertEquals(2, grid.seekBars[0].getProgress());
    }

    @Test
    public void touchingASlotBringsItForwardAndSilencesTheOthers() {
        VideoPlayer grid = Host.playingGrid(VIDEOS[0], VIDEOS[1], VIDEOS[2], VIDEOS[3]).get();

        // The view with id 2 is slot 2; a down event alone is enough to focus it.
        Host.touch(grid.findViewById(2), MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis());
        // The focused slot gets full volume and its volume panel, while every other slot is
        // silenced and its controls hidden.
        assertEquals(2, VideoPlayer.focusedIndex);
        assertEquals(1.0f, shadowOf(player(grid, 2)).getLeftVolume(), 0);
        assertEquals(View.VISIBLE, grid.volumePanels[2].getVisibility());
        for (int i : new int[] { 0, 1, 3 }) {
            assertEquals(0.0f, shadowOf(player(grid, i)).getLeftVolume(), 0);
            assertEquals(View.INVISIBLE, grid.controlLayouts[i].getVisibility());
        }
        // After 7000 ms with no further touch, the focused slot's controls and the file button are
        // hidden too.
        Host.passMillis(7000);
        assertEquals(View.INVISIBLE, grid.controlLayouts[2].getVisibility());
        assertEquals(View.INVISIBLE, grid.fileButton.getVisibility());
    }

    @Test
    public void leavingAndComingBackResumesEachSlotWhereItWas() {
        ActivityController<VideoPlayer> controller = Host.playingGrid(VIDEOS[0], VIDEOS[1], VIDEOS[2], VIDEOS[3]);
        VideoPlayer grid = controller.get();
        player(grid, 3).seekTo(20000);
        // Slots 0 to 2 play 2000 ms from the start, and slot 3 plays 2000 ms from 20000, so pause
        // records 2000, 2000, 2000 and 22000.
        Host.passMillis(2000);

        controller.pause();
        assertEquals(Arrays.asList(2000, 2000, 2000, 22000), VideoPlayer.resumePositions);
        controller.resume();
        Host.idle();
        assertEquals(4, grid.players.size());
        for (int i = 0; i < 4; i++) {
            // After resume each new player starts from the position pause stored for its slot.
            assertEquals(VideoPlayer.resumePositions.get(i), player(grid, i).getCurrentPosition());
        }
    }

    @Test
    public void backReleasesThePlayersAndTheNextStartIsFresh() {
        ActivityController<VideoPlayer> controller = Host.playingGrid(VIDEOS[0], VIDEOS[1], VIDEOS[2], VIDEOS[3]);
        List players = new ArrayList(controller.get().players);

        controller.get().onBackPressed();
        // Back followed by destroy must move every player to END and clear videoUrls to null.
        controller.pause().stop().destroy();
        for (Object player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player).getState());
        }
        assertNull(VideoPlayer.videoUrls);

        ActivityController<VideoPlayer> next = Robolectric.buildActivity(VideoPlayer.class).setup();
        VideoPlayer grid = next.get();
        assertEquals(View.VISIBLE, grid.fileButton.getVisibility());
        grid.fileButton.performClick();
        next.pause().stop();
        // videoUrls was null after the back press, so this addAll works only because the new start
        // or the file button click gave it a list again. The four sources and zero positions are
        // written straight into the static lists instead of tapping through MyVideoList.
        VideoPlayer.videoUrls.addAll(Arrays.asList(VIDEOS[1], VIDEOS[2], VIDEOS[3], VIDEOS[4]));
        VideoPlayer.resumePositions.addAll(Arrays.asList(0, 0, 0, 0));
        next.restart().resume();
        Host.createSurfaces(grid);
        assertEquals(4, grid.players.size());
        // Every source here can play, so no dialog is made at all, and getLatestDialog stays null.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(player(grid, 3).isPlaying());
    }
}
