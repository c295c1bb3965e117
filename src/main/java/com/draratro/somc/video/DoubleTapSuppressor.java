/*
 * Gesture listener that consumes every event inside a double tap by returning true from
 * onDoubleTapEvent.
 */
package com.draratro.somc.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapSuppressor extends GestureDetector.SimpleOnGestureListener
{
  public final boolean onDoubleTapEvent(MotionEvent e) {
    return true;
  }
}
