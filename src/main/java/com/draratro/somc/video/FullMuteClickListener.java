/*
 * Silences the full-screen player by setting both channel volumes to 0, shows the unmute button in
 * place of mute, and records true for the focused video in VideoPlayer.mutedFlags.
 */
package com.draratro.somc.video;

import android.view.View;

final class FullMuteClickListener implements android.view.View.OnClickListener {
    final FullVideoPlayer player;
    
    FullMuteClickListener(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void onClick(View v) {
        player.mediaPlayer.setVolume(0, 0);
        player.muteButton.setVisibility(View.INVISIBLE);
        player.unmuteButton.setVisibility(View.VISIBLE);
        VideoPlayer.mutedFlags.remove(VideoPlayer.focusedIndex);
        VideoPlayer.mutedFlags.add(VideoPlayer.focusedIndex, true);
    }
}
