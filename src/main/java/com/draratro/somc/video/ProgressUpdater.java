/*
 * Keeps the full-screen seek bar in step with playback by setting it to the percent played. It
 * then reposts itself on player.handler every 100 ms, so once run it repeats until it is removed
 * from the handler.
 */
package com.draratro.somc.video;

final class ProgressUpdater implements Runnable {
    final FullVideoPlayer player;
    
    ProgressUpdater(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void run() {
        
        if (player.mediaPlayer != null) {
            int totalDuration = player.mediaPlayer.getDuration();
            int currentPosition = player.mediaPlayer.getCurrentPosition();
			/*
			 * Percentage determines the percentage of current position
			 */
            int percentage = (currentPosition * 100) / (totalDuration);
            player.seekBar.setProgress(percentage);
        } else {
            player.seekBar.setProgress(0);
        }
        
		/*
		 * Run again after 100 milliseconds
		 */
        player.handler.postDelayed(this, 100);
    }
}
