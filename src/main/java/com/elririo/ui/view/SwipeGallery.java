/*
 * Turns each fling into a single step and lets the owner's detector observe every touch, while the
 * Gallery keeps its own scrolling.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery of MultiImageSwipeView that moves one image per fling and hands its touches to the
 * owner's gesture detector.
 */
class SwipeGallery extends Gallery {

    final MultiImageSwipeView owner;

    SwipeGallery(MultiImageSwipeView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /** The detector that also gets the touches (the owner's, if set). */
    protected GestureDetector gestureDetector() {
        return owner.gestureDetector;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A positive x velocity is a swipe to the right, mapped to the left key and so to the
        // previous image; the fling's speed is otherwise ignored.
        onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GestureDetector detector = gestureDetector();
        if (detector != null) {
            // The detector's answer is ignored, so it only observes; the Gallery still decides
            // what the touch does.
            detector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
