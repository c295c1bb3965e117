/*
 * Refreshes every slot's seek bar every 100 ms, counting an index alongside the players iterator
 * so that bar i follows players.get(i), and a null entry resets its bar to 0. Errors are logged
 * without stopping the loop. It re-posts itself only while the handler is non-null, so nulling the
 * handler or calling removeHandlerCallbacks ends it.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.Iterator;

@SuppressWarnings("rawtypes")
final class SeekUpdateAllTask implements Runnable {
	final VideoPlayer owner;
			
	SeekUpdateAllTask(final VideoPlayer owner) {
		this.owner = owner;
	}
	public final void run() {
		if (owner.handler != null) {
			if (!owner.players.isEmpty()) {
				int index = 0;
				for (Iterator iterator = owner.players.iterator(); iterator.hasNext();) {

					MediaPlayer mediaPlayer = (MediaPlayer) iterator
							.next();
					try {
						if (mediaPlayer != null) {
							owner.updateSeekBar(index, mediaPlayer);
						} else {
							owner.seekBars[index].setProgress(0);
						}
					} catch (Exception e) {
						Log.e("MediaPlayer",
								"Exception in mSeekUpdateTimeTask seek bar"
										+ e.toString());
					}
					index++;
				}
			}
			owner.handler.postDelayed(this, 100L);
		}
	}
}
