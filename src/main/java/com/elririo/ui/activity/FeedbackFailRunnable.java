/*
 * Shows a long toast saying that feedback failed, using the application context. As a Runnable, it
 * can be posted to run on the UI thread.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

class FeedbackFailRunnable implements Runnable {
	
	final FeedbackActivity activity;
	
	FeedbackFailRunnable(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		Toast.makeText(activity.getApplicationContext(), StringIds.feedback_fail, Toast.LENGTH_LONG).show();
	}
	
}
