/*
 * Closes the feedback screen by calling finish on the activity when the attached view is clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
	
	final FeedbackActivity activity;
	
	FeedbackCloseListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
