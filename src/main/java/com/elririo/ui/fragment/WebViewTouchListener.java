/*
 * Gives the WebView focus on touch down or touch up whenever it lacks focus.
 */
package com.elririo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {

	final PayPalExpressFragment fragment;
	
	WebViewTouchListener(PayPalExpressFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_UP:
            if (!view.hasFocus()) {
            	view.requestFocus();
            }
            break;
        default:
            break;
        }
        // Returning false leaves the touch unconsumed, so the WebView still handles taps,
        // scrolling and input itself.
        return false;
	}

}
