/*
 * Handler on a slot's no-repeat button that turns looping on, swaps in the repeat button and
 * records true, which startVideoPlayback reapplies to a rebuilt player.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;
import android.view.View;

final class RepeatClickListener implements View.OnClickListener {
	private final int index;
	final VideoPlayer owner;
	RepeatClickListener(final VideoPlayer owner, final int index) {
		this.owner = owner;
		this.index = index;
	}
	public final void onClick(View v) {
		((MediaPlayer) owner.players.get(index)).setLooping(true);
		owner.noRepeatButtons[index].setVisibility(View.INVISIBLE);
		owner.repeatButtons[index].setVisibility(View.VISIBLE);
		owner.loopingFlags.remove(index);
		owner.loopingFlags.add(index, true);
	}
}
