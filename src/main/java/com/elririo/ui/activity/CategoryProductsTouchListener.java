/*
 * Touch listener that swallows every touch event on its view; returning true marks each event
 * handled, so the view's own touch and click handling never runs.
 */
package com.elririo.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class CategoryProductsTouchListener implements View.OnTouchListener {

    final CategoryProductsActivity activity;

    CategoryProductsTouchListener(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume the touch event
        return true;
    }
}
