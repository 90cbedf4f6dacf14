/*
 * Feeds every touch to a GestureDetector whose onFling decides whether the card turns. The
 * callback then receives onFlipStarted, flipToBack or flipToFront, and onFlipFinished, in that
 * order. The minimum distance is converted from dp to pixels once, in the constructor.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a cart card with a horizontal swipe: to the left shows the back, to the right the front.
 * Swipes shorter than minDistanceDp are ignored; taps pass through.
 */
public class FlipTouchListener implements View.OnTouchListener {

    private final CardFlipCallback callback;
    private final GestureDetector detector;
    private final float minDistance;

    public FlipTouchListener(Activity activity, CardFlipCallback callback, int minDistanceDp) {
        this.callback = callback;
        // Example: 40 dp at a density of 2.0 gives 80 px.
        this.minDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minDistanceDp,
                activity.getResources().getDisplayMetrics());
        this.detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling can arrive without its down event; nothing is turned then.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // A fling counts only if it is at least minDistance wide and wider than it is
                // tall. With minDistance 80, dx -120 and dy 30 turn the card to the back; dx 60 is
                // ignored.
                if (Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                FlipTouchListener.this.callback.onFlipStarted();
                if (dx < 0) {
                    FlipTouchListener.this.callback.flipToBack();
                } else {
                    FlipTouchListener.this.callback.flipToFront();
                }
                FlipTouchListener.this.callback.onFlipFinished();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (detector.onTouchEvent(event) && v.isClickable()) {
            // A fling turns the card; the view gets a cancel instead of the lift, so no click follows.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        // A clickable view takes Down itself (so taps click it); any other view needs this listener to take it.
        return !v.isClickable();
    }
}
