/*
 * Handler on a slot's repeat button, which is shown while the slot loops. It turns looping off,
 * swaps in the no-repeat button and records false, so a rebuilt player is not set to loop.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;
import android.view.View;

final class NoRepeatClickListener implements View.OnClickListener {
	private final int index;
	final VideoPlayer owner;
	NoRepeatClickListener(final VideoPlayer owner, final int index) {
		this.owner = owner;
		this.index = index;
	}
	public final void onClick(View v) {
		((MediaPlayer) owner.players.get(index)).setLooping(false);
		owner.repeatButtons[index].setVisibility(View.INVISIBLE);
		owner.noRepeatButtons[index].setVisibility(View.VISIBLE);
		owner.loopingFlags.remove(index);
		owner.loopingFlags.add(index, false);
	}
}
