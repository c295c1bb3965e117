/*
 * Pauses the VideoPlayer entry at the index fixed at construction if it is playing, shows its play
 * button in place of pause, and sets that index's VideoPlayer.playingFlags entry to false; a tap
 * on an entry that is not playing does nothing.
 */
package com.draratro.somc.video;

import android.media.MediaPlayer;
import android.view.View;

final class ItemPauseClickListener implements android.view.View.OnClickListener {
    
    final VideoPlayer player;
    private final int index;
    
    ItemPauseClickListener(VideoPlayer player, int index) {
        this.player = player;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        MediaPlayer mp = (MediaPlayer)player.players.get(index);
        if (mp.isPlaying()) {
            mp.pause();
            player.pauseButtons[index].setVisibility(View.INVISIBLE);
			player.playButtons[index].setVisibility(View.VISIBLE);
            VideoPlayer.playingFlags.remove(index);
            VideoPlayer.playingFlags.add(index, false);
        }
        
    }
}
