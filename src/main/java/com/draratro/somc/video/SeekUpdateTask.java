/*
 * Refreshes one slot's seek bar every 100 ms, taking the slot from the handler's lastMessageWhat,
 * and a null player resets that bar to 0. It stops re-posting once the handler is null.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;
import android.util.Log;

final class SeekUpdateTask implements Runnable {
	final VideoPlayer owner;
	
	SeekUpdateTask(final VideoPlayer owner) {
		this.owner = owner;
	}
	public final void run() {
		if (owner.handler != null) {
			final int index = owner.handler.lastMessageWhat;
			if (!owner.players.isEmpty()) {
				MediaPlayer player = (MediaPlayer) owner.players
						.get(index);
				try {
					if (player != null) {
						owner.updateSeekBar(index, player);
					} else {
						owner.seekBars[index].setProgress(0);
					}
				} catch (Exception e) {
					Log.e("MediaPlayer",
							"Exception in mUpdateTimeTask seekbar"
									+ e.toString());
				}
			}
			owner.handler.postDelayed(this, 100L);
		}
	}
}
