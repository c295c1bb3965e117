/*
 * Hides the full-screen player's top, bottom and side bars when run, and does nothing when
 * player.handler is null.
 */
package com.draratro.somc.video;

import android.view.View;

final class HideControlsTask implements Runnable {
    final FullVideoPlayer player;
    
    HideControlsTask(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void run() {
        if (player.handler != null) {
            player.topBar.setVisibility(View.INVISIBLE);
            player.bottomBar.setVisibility(View.INVISIBLE);
            player.sideBar.setVisibility(View.INVISIBLE);
        }
    }
}
