package com.elririo.ui.view;

import android.view.MotionEvent;

/** Swipe hooks of a NavigationHorizontalScrollView; onSwipe decides whether the view handles the touch. */
public interface GestureListener {

    void onSwipeStart();

    boolean onSwipe(MotionEvent event, float touchPointX);

    void onSwipeEnd();
}
