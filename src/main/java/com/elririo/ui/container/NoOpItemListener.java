/*
 * Selection listener with empty callbacks, so selecting an item in the spinner it is attached to
 * triggers nothing else.
 */
package com.elririo.ui.container;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemListener implements AdapterView.OnItemSelectedListener {
	final GiftingReviewFragment fragment;

	NoOpItemListener(GiftingReviewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
