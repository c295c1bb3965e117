/*
 * Runs a callback for each message whose data bundle holds a non-negative "what" value and keeps
 * that value in lastMessageWhat, which PlayerHideControlsTask uses as a panel index.
 */
package com.draratro.somc.video;

import android.os.Handler;
import android.os.Message;

final class SlotMessageHandler extends Handler {
    private Runnable callback;
    int lastMessageWhat = 0;
    
    public SlotMessageHandler(Runnable callback) {
        this.callback = callback;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // A bundle without "what" gives 0 from getInt, so it counts as index 0.
        if (msg.getData().getInt("what") >= 0) {
            lastMessageWhat = msg.getData().getInt("what");
            callback.run();
        }
        
    }
}
