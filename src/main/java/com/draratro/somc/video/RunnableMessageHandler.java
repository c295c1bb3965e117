/*
 * Runs its callback for every message it handles, ignoring the message contents, on the thread of
 * the handler's looper.
 */
package com.draratro.somc.video;

import android.os.Handler;
import android.os.Message;

final class RunnableMessageHandler extends Handler {
    private Runnable callback;
    
    public RunnableMessageHandler(Runnable callback) {
        this.callback = callback;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        callback.run();
    }
}
