/*
 * Moves the full-screen player ahead by 5% of the video's duration.
 */
package com.draratro.somc.video;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final FullVideoPlayer player;

    ForwardClickListener(FullVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        int duration = player.mediaPlayer.getDuration();
        double interval = 0.05 * duration; // 5% of the total time
        int target = player.mediaPlayer.getCurrentPosition() + (int) interval;

        // For a 60000 ms video the step is 3000 ms, so from 58000 the target is 61000, which is
        // past the duration; no seek happens.
        if (target <= duration) {
            player.mediaPlayer.seekTo(target);
        }
    }
}
