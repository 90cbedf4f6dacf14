/*
 * Handles the Enter key in the web shop search box. On key release it trims the text, hides the
 * keyboard and the search view, then passes the query with false to the activity.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elririo.utils.StringUtils;

/** Enter in the web shop search box runs a text search and closes the search. */
class WebShopSearchKeyListener implements View.OnKeyListener {

	final WebShopActivity activity;

	WebShopSearchKeyListener(WebShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Any other key returns false so the edit text handles it normally.
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Enter is consumed on both press and release because the method returns true below. The
		// search runs only on release, so one press searches once.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			String query = activity.searchBox.getText().toString().trim();
			// A blank query such as "   " trims to empty. The key is then swallowed, and the
			// keyboard and search view stay open.
			if (StringUtils.isNotEmpty(query)) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is closed before the search view is hidden and the query is run.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				activity.searchView.setVisibility(false);
				WebShopActivity.access$2000(activity, query, false);
			}
		}
		return true;
	}
}
