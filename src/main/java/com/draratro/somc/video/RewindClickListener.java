/*
 * Moves the full-screen player back by 5% of the video's duration.
 */
package com.draratro.somc.video;

import android.view.View;

final class RewindClickListener implements View.OnClickListener {
    
    final FullVideoPlayer player;
    
    RewindClickListener(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void onClick(View v) {
        double interval = 0.05 * player.mediaPlayer.getDuration(); // 5% of the total time
        
        int target = player.mediaPlayer.getCurrentPosition() - (int) interval;
        
        // For a 60000 ms video the step is 3000 ms, so from position 2000 the target is -1000; no
        // seek happens and the position stays where it was.
        if (target >= 0)
            player.mediaPlayer.seekTo(target);
        
    }
}
