/*
 * Queues a snapshot capture on player.handler instead of running it inside the click, and reuses
 * the one SnapshotRunnable built at construction for every click.
 */
package com.draratro.somc.video;

import android.util.Log;
import android.view.View;

final class SnapshotClickListener implements View.OnClickListener {
    final FullVideoPlayer player;
    private Runnable snapshotRunnable;
    
    SnapshotClickListener(FullVideoPlayer player) {
        this.player = player;
        snapshotRunnable = new SnapshotRunnable(this);
    }
    
    @Override
    public final void onClick(View v) {
        Log.d("MediaPlayer", "Snapshot on click");
        player.handler.post(snapshotRunnable);
        Log.d("MediaPlayer", "Snapshot on after click");
    }
}
