/*
 * Handles the error dialog's button. It pauses the players and saves their positions, sets
 * isActive false so the stored flags survive a return, dismisses the dialog, stops the seek tasks
 * and opens MyVideoList.
 */
package com.draratro.somc.video;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final  class DialogOkListener implements View.OnClickListener {
	final VideoPlayer owner; 
    DialogOkListener(final VideoPlayer owner) {
        this.owner = owner;
    }
    public final void onClick(View v) {
			owner.saveProgressAndPause();
			Log.d("MediaPlayer", "In alert dialog");
			owner.isActive = false;
			owner.errorDialog.dismiss();
			owner.removeHandlerCallbacks();
			Intent listIntent = new Intent(owner, MyVideoList.class);
			owner.startActivity(listIntent);
		
	}
}
