/*
 * Touch handler for the slot surfaces. It reads the slot from the view id that onResume set, makes
 * that slot the focused one and feeds the event to the gesture detector. A detected gesture opens
 * FullVideoPlayer, while a plain press brings that slot's sound and controls forward and silences
 * the rest.
 */
package com.draratro.somc.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

final  class SurfaceTouchListener implements View.OnTouchListener {
	final VideoPlayer owner;
	SurfaceTouchListener(final VideoPlayer owner) {
		this.owner = owner;
	}
	public final boolean onTouch(View v, MotionEvent event) {

		final int index = v.getId();
		final int action = event.getActionMasked();
		owner.focusedIndex = index;
		boolean isDoubleTap = owner.gestureDetector.onTouchEvent(event);
		if (isDoubleTap) {
			owner.touchCount++;
			// Acts only on the first detected gesture and only with all four URLs loaded. It then
			// saves positions, marks the activity inactive, shows the loading image and opens
			// FullVideoPlayer.
			if ((owner.touchCount == 1)
					&& (owner.videoUrls.size() == 4)) {
				owner.saveProgressAndPause();
				owner.isActive = false;
				owner.loadingView.setVisibility(View.VISIBLE);
				owner.removeHandlerCallbacks();
				Intent intent = new Intent(owner, FullVideoPlayer.class);
				owner.startActivity(intent);
			}
		} else if (action == MotionEvent.ACTION_DOWN) {
			int playerIndex;
			if (index >= 0) {
				owner.fileButton.setVisibility(View.VISIBLE);
				MediaPlayer player = (MediaPlayer) owner.players.get(index);
				// A slot the user muted stays silent, and its mutedFlags entry is not changed
				// here.
				if (!(Boolean) owner.mutedFlags.get(index)) {
					player.setVolume(1.0f, 1.0f);
				}
				owner.volumePanels[index].setVisibility(View.VISIBLE);
				owner.controlLayouts[index].setVisibility(View.VISIBLE);
				owner.repeatPanels[index].setVisibility(View.VISIBLE);
				owner.hideControlsLater(index);
			}
			playerIndex = 0;
			for (Iterator iterator = owner.players.iterator(); iterator
					.hasNext();) {
				MediaPlayer vidplayer = (MediaPlayer) iterator.next();
				// For example, touching slot 2 silences players 0, 1 and 3 and hides their panels.
				// Only the volume changes, so their mutedFlags keep the user's choice.
				if (playerIndex != index) {
					vidplayer.setVolume(0.0f, 0.0f);
					owner.volumePanels[playerIndex].setVisibility(View.INVISIBLE);
					owner.controlLayouts[playerIndex].setVisibility(View.INVISIBLE);
					owner.repeatPanels[playerIndex].setVisibility(View.INVISIBLE);
				}
				playerIndex++;
			}
		}
		// Every event is consumed, including the move and up events that follow a press.
		return true;
}
}
