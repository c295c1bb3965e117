/*
 * Pauses the full-screen player when the pause button is tapped, shows play in place of pause, and
 * records false for the focused video in VideoPlayer.playingFlags; a tap while the video is not
 * playing does nothing.
 */
package com.draratro.somc.video;

import android.view.View;

final class PauseClickListener implements android.view.View.OnClickListener {
    final FullVideoPlayer player;
    
    PauseClickListener(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void onClick(View v) {
        if (player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
            player.pauseButton.setVisibility(View.INVISIBLE);
            player.playButton.setVisibility(View.VISIBLE);
            VideoPlayer.playingFlags.remove(VideoPlayer.focusedIndex);
            VideoPlayer.playingFlags.add(VideoPlayer.focusedIndex, false);
        }
        
    }
}
