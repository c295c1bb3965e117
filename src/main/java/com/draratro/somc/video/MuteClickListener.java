/*
 * Mute button handler bound to the player object captured at prepare time. It silences that
 * player, swaps in the muted icon and records muted as true. After that, touches no longer raise
 * the slot's volume and startVideoPlayback mutes a rebuilt player.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;
import android.view.View;

final class MuteClickListener implements View.OnClickListener {
  private final int itemIndex;
  final VideoPlayer owner;
  private final MediaPlayer player;
  
  MuteClickListener(final VideoPlayer owner, final MediaPlayer player, final int index) {
	  this.owner = owner;
	  this.player = player;
	  this.itemIndex = index;
  }
  
  public final void onClick(View v) {
  	this.player.setVolume(0.0f, 0.0f);
  	owner.audioButtons[itemIndex].setVisibility(View.INVISIBLE);
  	owner.mutedIcons[itemIndex].setVisibility(View.VISIBLE);
  	owner.mutedFlags.remove(itemIndex);
  	owner.mutedFlags.add(itemIndex, true);
  }
}
