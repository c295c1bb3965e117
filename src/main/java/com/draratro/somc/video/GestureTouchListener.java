/*
 * Handles touches on the full-screen video. Each event goes first to player.gestureDetector. The
 * first time the detector reports a gesture, the listener saves the playback position, closes the
 * full-screen player and goes back to VideoPlayer. Otherwise, a finger-down shows the control bars
 * and pauses through saveProgressAndPause.
 */
package com.draratro.somc.video;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final FullVideoPlayer player;
    
    GestureTouchListener(FullVideoPlayer player) {
        this.player = player;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result = player.gestureDetector.onTouchEvent(event);
        
        int action = event.getActionMasked();
        if (result) {
            // touchCount makes the exit run only once; later detected gestures only raise the
            // count.
            player.touchCount++;
            if(player.touchCount == 1){
	            if (player.mediaPlayer.isPlaying()) {
	                player.mediaPlayer.pause();
	            }
	            VideoPlayer.resumePositions.remove(VideoPlayer.focusedIndex);
	            // Stores the current position in the shared resumePositions list at focusedIndex,
	            // replacing the old entry.
	            VideoPlayer.resumePositions.add(VideoPlayer.focusedIndex, player.mediaPlayer.getCurrentPosition());
	            
	            // The pending hideControlsTask is cancelled before the activity finishes.
	            player.handler.removeCallbacks(player.hideControlsTask);
	            player.loadingView.setVisibility(View.VISIBLE);
	            player.finish();
	            Intent myIntent = new Intent(player, VideoPlayer.class);
	            // CLEAR_TOP closes the activities above an existing VideoPlayer instead of
	            // stacking a new one on top.
	            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            player.startActivity(myIntent);
            }
        } else {
            if (action == MotionEvent.ACTION_DOWN) {
                player.topBar.setVisibility(View.VISIBLE);
                player.bottomBar.setVisibility(View.VISIBLE);
                player.sideBar.setVisibility(View.VISIBLE);
                player.saveProgressAndPause();
            }
        }
        // Returning true every time consumes each event, so the view keeps receiving the rest of
        // every gesture.
        return true;
    }
    
}
