/*
 * Turns looping on for the full-screen player, shows the repeat-on button in place of repeat-off,
 * and records true for the focused video in VideoPlayer.loopingFlags.
 */
package com.draratro.somc.video;

import android.view.View;

final class LoopOnClickListener implements android.view.View.OnClickListener {
    final FullVideoPlayer player;
    
    LoopOnClickListener(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void onClick(View v) {
        player.mediaPlayer.setLooping(true);
        player.repeatOffButton.setVisibility(View.INVISIBLE);
        player.repeatOnButton.setVisibility(View.VISIBLE);
        // The remove-then-add pair overwrites the focused flag, so the list must already hold an
        // entry at focusedIndex.
        VideoPlayer.loopingFlags.remove(VideoPlayer.focusedIndex);
        VideoPlayer.loopingFlags.add(VideoPlayer.focusedIndex, true);
    }
}
