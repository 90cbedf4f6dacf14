/*
 * Sets the image view's loaded flag on every touch event of the try-again button. Returning false
 * lets the click still fire, and the click clears the flag again.
 */
package com.elririo.ui.view;

import android.view.MotionEvent;
import android.view.View;

class RetryTouchListener implements View.OnTouchListener {
    final NoImageRetryRunnable owner;

    RetryTouchListener(NoImageRetryRunnable noimageretryrunnable) {
        this.owner = noimageretryrunnable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        owner.imageView.loaded = true;
        return false;
    }
}
