/*
 * Seeks the full-screen player when the user lets go of the seek bar. Nothing happens during the
 * drag, since onProgressChanged is empty. Touching the bar cancels the pending hideControlsTask,
 * so the controls stay visible while dragging.
 */
package com.draratro.somc.video;

import android.util.Log;
import android.widget.SeekBar;

final class FullSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FullVideoPlayer player;
    
    FullSeekBarListener(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        player.handler.removeCallbacks(player.hideControlsTask);
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        player.handler.removeCallbacks(player.hideControlsTask);
        try {
			/*
			 * totalDuration indicates total duration of the video
			 */
            int totalDuration = player.mediaPlayer.getDuration();
			/*
			 * seekPosition indicates the position to which you want to forward or
			 * rewind
			 */
            int currentPosition = SeekUtils.calculateSeekPosition(seekBar.getProgress(), totalDuration);
			/*
			 * seekTo() takes integer values of at which position to forward or
			 * rewind
			 */
            player.mediaPlayer.seekTo(currentPosition);
        } catch (Exception e) {
            Log.e("MediaPlayer", e.toString());
        }
        // startSeekUpdate runs even if reading the duration or seeking threw; such a failure is
        // only logged.
        player.startSeekUpdate();
    }
}
