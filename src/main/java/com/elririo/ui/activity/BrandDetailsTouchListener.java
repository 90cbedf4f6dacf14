/*
 * Reacts to touches on a TextView by reapplying its current text color.
 */
package com.elririo.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class BrandDetailsTouchListener implements View.OnTouchListener {

    final BrandDetailsActivity activity;

    BrandDetailsTouchListener(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ((TextView)view).setTextColor(((TextView)view).getCurrentTextColor());
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
