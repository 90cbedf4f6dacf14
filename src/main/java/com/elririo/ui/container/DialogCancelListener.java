/*
 * When the dialog is cancelled, cancels the fragment's pending request, if there is one, and
 * clears the field so it is not cancelled twice.
 */
package com.elririo.ui.container;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final GiftingReviewFragment fragment;

	DialogCancelListener(GiftingReviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (fragment.pendingRequest != null) {
			fragment.pendingRequest.cancel();
			fragment.pendingRequest = null;
		}
	}

}
