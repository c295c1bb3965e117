/*
 * Muted-icon handler that restores full volume on the captured player, shows the audio button
 * again and records muted as false, so a later touch on this slot raises its volume again.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;
import android.view.View;

final class UnmuteClickListener implements View.OnClickListener{
	private final MediaPlayer player;
	private final int itemIndex;
	final VideoPlayer owner;
	UnmuteClickListener(final VideoPlayer owner, final MediaPlayer player, final int index) {
		this.owner = owner;
		this.player = player;
		this.itemIndex = index;
	}
	public final void onClick(View v) {
		this.player.setVolume(1.0f, 1.0f);
		owner.mutedIcons[itemIndex].setVisibility(View.INVISIBLE);
		owner.audioButtons[itemIndex].setVisibility(View.VISIBLE);
		owner.mutedFlags.remove(itemIndex);
		owner.mutedFlags.add(itemIndex, false);
	}
}
