/*
 * Returning true consumes every touch event on the view it is attached to, so the touch is marked
 * as handled there.
 */
package com.elririo.ui.container;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final PasswordResetFragment fragment;

    ConsumeTouchListener(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
