/*
 * Seeks one of several VideoPlayer players when the user lets go of that player's seek bar, picked
 * by the index fixed at construction. A drag starts by cancelling the player's seekUpdateTask, so
 * it cannot move the thumb under the finger. On release, the bar's 0–100 progress becomes
 * milliseconds through SeekUtils, the player seeks, and the updates restart.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.SeekBar;

final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayer player;
    private final int index;
    
    VideoSeekBarListener(VideoPlayer player, int index) {
        this.player = player;
        this.index = index;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        player.handler.removeCallbacks(player.seekUpdateTask);
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        player.handler.removeCallbacks(player.seekUpdateTask);
        // A null entry in players means no seek happens; if seeking throws, the error is logged
        // and startSeekUpdate is not reached.
        MediaPlayer mp = (MediaPlayer)player.players.get(index);
        if (mp != null) {
            try {
                int totalDuration = mp.getDuration();
                int seekPosition = SeekUtils.calculateSeekPosition(seekBar.getProgress(), totalDuration);
                mp.seekTo(seekPosition);
                player.startSeekUpdate();
            } catch (Exception e) {
                Log.e("MediaPlayer", "Exception in onStopTrackingTouch seek bar" + e.toString());
            }
        }
        
    }
}
