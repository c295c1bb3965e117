/*
 * Click handler for a slot's play button that starts the slot's player when it is idle, swaps in
 * the pause button and records playing as true. A rebuilt player then starts on its own.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;
import android.view.View;

final class PlayClickListener implements View.OnClickListener {
	private final int index;
	final VideoPlayer owner;
	PlayClickListener(final VideoPlayer owner, final int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void onClick(View v) {
		MediaPlayer player = (MediaPlayer) owner.players.get(index);
		if (!player.isPlaying()){
			player.start();
			owner.playButtons[index].setVisibility(View.INVISIBLE);
			owner.pauseButtons[index].setVisibility(View.VISIBLE);
			owner.playingFlags.remove(index);
			owner.playingFlags.add(index, true);
			}
	}
}
