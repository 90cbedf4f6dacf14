/*
 * Handles the outcome of a gifting request by opening a messaging app addressed to the number
 * selected in the phone spinner. Both callbacks first dismiss and clear the progress dialog. They
 * then build the message body from the user's text plus a link and launch an smsto: intent,
 * showing a short toast when no app can handle it. On error the link is the request's own URL; on
 * success it is the string the request returned.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UrlService;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class SmsResultCallback implements ServiceListener {
	final GiftingReviewFragment fragment;

	SmsResultCallback(GiftingReviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequestError(ServiceTask task, Exception exception) {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}

		// Non-empty user text gets the link appended after a space, so "Enjoy" becomes "Enjoy "
		// followed by the URL. With no text, the URL fills the gift_sms_message format string
		// instead.
		String msg = StringUtils.isNotEmpty(fragment.messageInput.getText()
				.toString()) 
				? 
						fragment.messageInput.getText().toString() 
								+ " "
								+ ((UrlService)task).getUrl() 
						: 
							StringUtils.format(StringUtils.getString(StringIds.gift_sms_message), ((UrlService)task).getUrl());

		// Start an intent for texting in response...
		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse("smsto:"
						+ (String) fragment.phoneSpinner
								.getSelectedItem()));

		// This path sets both the sms_body and address extras; the success path sets only sms_body
		// and relies on the smsto: URI for the number.
		smsIntent.putExtra("sms_body", msg);
		smsIntent.putExtra("address", (String) fragment.phoneSpinner
				.getSelectedItem());

		try {
			fragment.startActivityForResult(smsIntent,
					Activity.RESULT_FIRST_USER);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(
					fragment.getActivity(),
					StringUtils.getString(StringIds.no_sms_support),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {

		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
		
		// Same message rule as the error path, except the link is the result cast to String.
		String msg = StringUtils.isNotEmpty(fragment.messageInput.getText()
				.toString()) ? fragment.messageInput.getText()
				.toString()
				+ " " + (String) result : StringUtils.format(StringUtils
				.getString(StringIds.gift_sms_message), (String) result);

		// Start an intent for texting in response...
		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse("smsto:"
						+ (String) fragment.phoneSpinner
								.getSelectedItem()));

		smsIntent.putExtra("sms_body", msg);

		try {
			fragment.startActivityForResult(smsIntent,
					Activity.RESULT_FIRST_USER);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(
					fragment.getActivity(),
					StringUtils.getString(StringIds.no_sms_support),
					Toast.LENGTH_SHORT).show();
		}
	}
}
