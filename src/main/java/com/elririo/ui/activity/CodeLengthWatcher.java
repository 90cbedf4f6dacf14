/*
 * Text watcher for one gift card code field. Once the focused field holds the given number of
 * characters, focus moves to the next view below it.
 */
package com.elririo.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/** Moves the focus on to the next field once a gift card code field holds its full length. */
class CodeLengthWatcher implements TextWatcher {

	final LinkGiftCardActivity activity;
	final EditText field;
	final int length;

	CodeLengthWatcher(LinkGiftCardActivity activity, EditText field, int length) {
		this.activity = activity;
		this.field = field;
		this.length = length;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A length of 0 or less turns the jump off. The focus check keeps text set from code on an
		// unfocused field from moving focus.
		if (length > 0 && s.length() >= length && field.hasFocus()) {
			View next = field.focusSearch(View.FOCUS_DOWN);
			if (next != null) {
				next.requestFocus();
			}
		}
	}
}
