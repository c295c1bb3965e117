/*
 * Captures a frame from the full-screen player. It gives the player a new MediaMetadataRetriever
 * through its retriever field, calls captureSnapshot, then releases the retriever. Any throwable
 * passes on unchanged.
 */
package com.draratro.somc.video;

import android.media.MediaMetadataRetriever;

final class SnapshotRunnable implements Runnable {
    final SnapshotClickListener owner;
    
    SnapshotRunnable(SnapshotClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        try {
            // A new retriever is made on each run because the previous run released its own.
            owner.player.retriever = new MediaMetadataRetriever();
            owner.player.captureSnapshot(owner.player.retriever);
            owner.player.retriever.release();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    // Rethrows any throwable unchanged, including checked exceptions that run() cannot declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
