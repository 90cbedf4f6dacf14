/*
 * When the dialog is cancelled, cancels the request this listener was built with. A null request
 * turns the cancel into a no-op.
 */
package com.elririo.ui.container;

import android.content.DialogInterface;

import com.elririo.services.UrlService;

class RequestCancelListener implements DialogInterface.OnCancelListener {
	final GiftingReviewFragment fragment;
	final UrlService request;

	RequestCancelListener(GiftingReviewFragment fragment, UrlService request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(request != null) {
			request.cancel();
		}
	}
}
