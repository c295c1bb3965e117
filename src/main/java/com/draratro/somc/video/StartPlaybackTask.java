/*
 * Runnable that calls startVideoPlayback for one player; onPrepared runs it on a new thread rather
 * than the UI thread.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;

final class StartPlaybackTask implements Runnable {

	private final MediaPlayer player;
	final VideoPlayer owner;
	
	StartPlaybackTask(final VideoPlayer owner, final MediaPlayer player) {
		this.owner = owner;
		this.player = player;
	}

	public final void run() {
		VideoPlayer.startVideoPlayback(owner, player);
	}
}
