/*
 * Hides VideoPlayer's file button. When the handler exists, it also hides the volume, control and
 * repeat panels at the index the handler last stored in lastMessageWhat.
 */
package com.draratro.somc.video;

import android.view.View;

final class PlayerHideControlsTask implements Runnable {
	final VideoPlayer player;
	
	PlayerHideControlsTask(VideoPlayer player){
		this.player = player;
	}

	@Override
	public final void run() {
		player.fileButton.setVisibility(View.INVISIBLE);
		if(player.handler != null) {
			final int index = player.handler.lastMessageWhat;
			player.volumePanels[index].setVisibility(View.INVISIBLE);
			player.controlLayouts[index].setVisibility(View.INVISIBLE);
			player.repeatPanels[index].setVisibility(View.INVISIBLE);
		}
	}
}
