/*
 * Restarts the full-screen player's seek updates, then starts the MediaPlayer given at
 * construction through the static FullVideoPlayer.startPlayback.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;

final class StartFullPlaybackTask implements Runnable {
    final FullVideoPlayer player;
    private final MediaPlayer mediaPlayer;
    
    StartFullPlaybackTask(FullVideoPlayer player, MediaPlayer mediaPlayer) {
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }
    
    @Override
    public final void run() {
        
        player.startSeekUpdate();
        FullVideoPlayer.startPlayback(mediaPlayer);
    }
}
