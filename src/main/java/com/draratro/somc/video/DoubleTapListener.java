/*
 * Claims the double-tap event stream for a GestureDetector and leaves every other callback at
 * SimpleOnGestureListener's default of unhandled.
 */
package com.draratro.somc.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        // report every double-tap event as handled
        return true;
    }
}
