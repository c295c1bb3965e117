/*
 * Gives the full-screen player full volume on both channels, shows the mute button in place of
 * unmute, and records false for the focused video in VideoPlayer.mutedFlags.
 */
package com.draratro.somc.video;

import android.view.View;

final class FullUnmuteClickListener implements android.view.View.OnClickListener {
    final FullVideoPlayer player;
    
    FullUnmuteClickListener(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void onClick(View v) {
        player.mediaPlayer.setVolume(1, 1);
        player.unmuteButton.setVisibility(View.INVISIBLE);
        player.muteButton.setVisibility(View.VISIBLE);
        VideoPlayer.mutedFlags.remove(VideoPlayer.focusedIndex);
        VideoPlayer.mutedFlags.add(VideoPlayer.focusedIndex, false);
    }
}
