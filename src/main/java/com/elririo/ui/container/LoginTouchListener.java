/*
 * Consumes every touch delivered to the login root view by returning true.
 */
package com.elririo.ui.container;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {

    final LoginFragment owner;

	LoginTouchListener(LoginFragment container) {
        owner = container;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
