/*
 * Opens MyVideoList from the file button after pausing and saving positions. It also sets isActive
 * false so the stored flags survive and stops the seek tasks.
 */
package com.draratro.somc.video;

import android.content.Intent;
import android.view.View;

final class ListButtonClickListener implements View.OnClickListener
{
	final VideoPlayer owner;
	ListButtonClickListener(final VideoPlayer owner)
	{
		this.owner = owner;
	}
	public final void onClick(View v) {
			owner.saveProgressAndPause();
	    owner.isActive = false;
	    owner.removeHandlerCallbacks();
	    Intent intent = new Intent(owner, MyVideoList.class);
	    owner.startActivity(intent);	
	}
}
