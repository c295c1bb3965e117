/*
 * Robolectric tests of the video list activity: showing the device's videos, choosing them by
 * tapping rows, and handing the choice back to the grid activity. Each test starts from
 * Host.newProcess and taps rows through the static MyVideoList.videoListView. The grid-facing
 * tests follow one path: a click on the grid starts an intent, openList builds the list from that
 * intent, taps fill VideoPlayer.videoUrls, and backToTheGrid brings the grid back so its players
 * can be checked.
 */
package com.draratro.somc.video;

import static com.draratro.somc.video.Host.VIDEOS;
import static com.draratro.somc.video.Host.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyVideoListTest {
    @Before
    public void setUp() {
        // The tests read and write static fields such as VideoPlayer.videoUrls and
        // MyVideoList.videoListView, so every test begins with Host.newProcess.
        Host.newProcess();
    }

    /** Opens the list the way the grid's button or dialog asked for it. */
    private static MyVideoList openList(Intent intent) {
        // Fails early if the grid started some other activity, so a wrong launch shows up here
        // rather than as a confusing failure on the list.
        assertEquals(MyVideoList.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through creation to a resumed, visible state before the rows
        // are read.
        MyVideoList list = Robolectric.buildActivity(MyVideoList.class, intent).setup().get();
        Host.idle();
        return list;
    }

    private static void tap(int row) {
        // Passes a null view with the row as both position and id, so the list's item listener
        // must work from the position alone, as it does for a real tap.
        MyVideoList.videoListView.performItemClick(null, row, row);
    }

    /** The list closes and the grid below it comes back, its surfaces created anew. */
    private static void backToTheGrid(ActivityController<VideoPlayer> grid) {
        // Replays the lifecycle of an activity covered by the list and then uncovered; the player
        // checks in the tests come only after Host.createSurfaces has run.
        grid.pause().stop().restart().resume();
        Host.createSurfaces(grid.get());
    }

    @Test
    public void theListShowsTheDevicesVideos() {
        MyVideoList list = openList(new Intent(RuntimeEnvironment.getApplication(), MyVideoList.class));

        ListView listView = MyVideoList.videoListView;
        // One row per entry in Host.VIDEOS; row 1 is then built through the adapter's getView to
        // check its title, resolution and duration text.
        assertEquals(VIDEOS.length, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("b.mp4", ((TextView) row.findViewById(R.id.video_title)).getText().toString());
        assertEquals("1280x720", ((TextView) row.findViewById(R.id.video_resolution)).getText().toString());
        assertEquals("02:05", ((TextView) row.findViewById(R.id.video_duration)).getText().toString());
        // getLatestDialog would return null if setup had made no dialog, making this line throw,
        // so a dialog must exist but not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void pickingFourHandsThemToTheGridInTheOrderChosen() {
        ActivityController<VideoPlayer> grid = Robolectric.buildActivity(VideoPlayer.class).setup();
        grid.get().fileButton.performClick();
        MyVideoList list = openList(shadowOf(grid.get()).getNextStartedActivity());

        // Tapping 2 twice unchecks it, so after five taps only 3, 0 and 4 are chosen and the list
        // stays open; tapping 1 makes the fourth and finishes it, giving the order 3, 0, 4, 1.
        tap(3);
        tap(0);
        tap(2);
        tap(2);
        tap(4);
        assertFalse(list.isFinishing());
        assertTrue(MyVideoList.videoListView.isItemChecked(0));
        assertFalse(MyVideoList.videoListView.isItemChecked(2));
        tap(1);
        assertTrue(list.isFinishing());
        assertEquals(Arrays.asList(VIDEOS[3], VIDEOS[0], VIDEOS[4], VIDEOS[1]), VideoPlayer.videoUrls);

        backToTheGrid(grid);
        assertEquals(4, grid.get().players.size());
        // Slot 2 holds VIDEOS[4], the third video kept, which shows the tap order survives into
        // the grid.
        assertEquals(Host.source(VIDEOS[4]), shadowOf(player(grid.get(), 2)).getDataSource());
        assertTrue(player(grid.get(), 3).isPlaying());
    }

    @Test
    public void aVideoThatCannotPlayRaisesTheDialogAndANewSetPlays() {
        // Slot 1 gets a path that cannot play, so the error dialog shows, slot 1 has no player,
        // and slots 0 and 2 are still set up.
        ActivityController<VideoPlayer> grid = Host.playingGrid(VIDEOS[0], "/sdcard/Movies/broken.mp4", VIDEOS[2], VIDEOS[3]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(player(grid.get(), 0).isPlaying());
        assertNull(player(grid.get(), 1));
        assertEquals(Host.source(VIDEOS[2]), shadowOf(player(grid.get(), 2)).getDataSource());

        // The dialog's button hides it, pauses slot 0 and starts the list, whose intent is opened
        // next.
        dialog.findViewById(R.id.dialogButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(player(grid.get(), 0).isPlaying());
        openList(shadowOf(grid.get()).getNextStartedActivity());
        tap(0);
        tap(1);
        tap(2);
        tap(3);

        backToTheGrid(grid);
        // The grid keeps the same dialog object in errorDialog rather than building another.
        assertSame(dialog, grid.get().errorDialog);
        assertEquals(4, grid.get().players.size());
        assertTrue(player(grid.get(), 1).isPlaying());
    }

    @Test
    public void formatDurationShowsHoursOnlyWhenThereAreAny() {
        // 125000 ms is 125 s, which is 2 min 5 s, giving "02:05"; 3725000 ms is 3725 s, which is 1
        // h 2 min 5 s, giving "01:02:05".
        assertEquals("02:05", MyVideoList.formatDuration(125000));
        assertEquals("01:02:05", MyVideoList.formatDuration(3725000));
    }
}
