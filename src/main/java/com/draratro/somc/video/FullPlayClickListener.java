/*
 * Starts the full-screen player when the play button is tapped, shows pause in place of play, and
 * records true for the focused video in VideoPlayer.playingFlags.
 */
package com.draratro.somc.video;

import android.view.View;

final class FullPlayClickListener implements android.view.View.OnClickListener {
    final FullVideoPlayer player;
    
    FullPlayClickListener(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void onClick(View v) {
        // If media player is not playing then start the media player
        // resume the playback to stopped position and change the play button
		/*
		 * To play a video
		 */
        
        if (!player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.start();
            player.playButton.setVisibility(View.INVISIBLE);
            player.pauseButton.setVisibility(View.VISIBLE);
            VideoPlayer.playingFlags.remove(VideoPlayer.focusedIndex);
            VideoPlayer.playingFlags.add(VideoPlayer.focusedIndex, true);
        }
        
    }
}
