/*
 * Hides the web shop search view when the soft keyboard is dismissed with back while the search
 * box has focus.
 */
package com.elririo.ui.activity;

import com.elririo.ui.view.EditTextInputView;
import com.elririo.ui.view.OnImeBackListener;

/** Back while typing a web shop search closes the search. */
class WebShopImeBackListener implements OnImeBackListener {

	final WebShopActivity activity;

	WebShopImeBackListener(WebShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImeBack(EditTextInputView view, String text) {
		// The typed text is not used here; only the search view is hidden, and the text stays in
		// the box.
		activity.searchView.setVisibility(false);
	}
}
