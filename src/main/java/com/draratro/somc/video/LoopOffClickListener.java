/*
 * Turns looping off for the full-screen player, shows the repeat-off button in place of repeat-on,
 * and records false for the focused video in VideoPlayer.loopingFlags.
 */
package com.draratro.somc.video;

import android.view.View;

final class LoopOffClickListener implements android.view.View.OnClickListener {
    final FullVideoPlayer player;
    
    LoopOffClickListener(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void onClick(View v) {
        player.mediaPlayer.setLooping(false);
        player.repeatOnButton.setVisibility(View.INVISIBLE);
        player.repeatOffButton.setVisibility(View.VISIBLE);
        // Removing and then inserting at focusedIndex replaces that one entry, so the list keeps
        // its length and the other videos' flags stay put.
        VideoPlayer.loopingFlags.remove(VideoPlayer.focusedIndex);
        VideoPlayer.loopingFlags.add(VideoPlayer.focusedIndex, false);
    }
}
