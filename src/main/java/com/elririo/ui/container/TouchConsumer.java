/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches.
 */
package com.elririo.ui.container;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
    final SignupFragment fragment;

    TouchConsumer(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
