/*
 * A touch listener for text views on the free product details screen.
 */
package com.elririo.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class FreeProductTouchListener implements View.OnTouchListener {
	
	final FreeProductDetailsActivity activity;
	
	FreeProductTouchListener(FreeProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		TextView textView = (TextView) v;
		// setTextColor with an int replaces any color state list with the one color shown now, so
		// pressed states stop changing it. Returning false lets the touch still reach click
		// handling.
		textView.setTextColor(textView.getCurrentTextColor());
		return false;
	}
	
}
