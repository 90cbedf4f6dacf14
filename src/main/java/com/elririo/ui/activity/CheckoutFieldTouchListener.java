/*
 * Touch listener that sets the coupon code text back to black on any touch. It returns false, so
 * the event stays unconsumed and the touched view still handles it.
 */
package com.elririo.ui.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class CheckoutFieldTouchListener implements View.OnTouchListener {
    final ShoppingCheckoutActivity activity;

    CheckoutFieldTouchListener(ShoppingCheckoutActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.couponCodeEdit.setTextColor( Color.BLACK );
        return false;
    }
}
