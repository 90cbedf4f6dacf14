package com.elririo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on this view, so taps never reach the views underneath it.
 */
class ShopOptionFilterTouchListener implements View.OnTouchListener {

	final ShopOptionFilterFragment fragment;
	
	ShopOptionFilterTouchListener(ShopOptionFilterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// do nothing, just don't let the touch be passed onto the activity view below.
		return true;
	}

}
