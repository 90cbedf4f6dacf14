/*
 * Reads the order and the optional message, and closes at once if there is no order. The recipient
 * reaches the volatile friend field from one of two sources. A FriendsTask callback matches
 * Intent.EXTRA_UID against the user's friends, or, with no uid, SelectRecipientFragment reports a
 * pick through onFragmentReady. The SMS button passes the order, friend and message to the review
 * fragment. The e-mail button asks a UrlService for a short link; on success or failure, openEmail
 * builds the mail text on the UI thread and closes the activity.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elririo.model.store.Friend;
import com.elririo.model.store.Order;
import com.elririo.services.FriendsTask;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UrlService;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.ui.container.GiftingReviewFragment;
import com.elririo.ui.container.SelectRecipientFragment;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.ShareUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

import java.util.List;

/**
 * Tells the recipient of a transferred gift about it (action
 * com.elririo.ui.AlertActions.SELECT_SEND_METHOD, category = package name; extras "order",
 * Intent.EXTRA_UID, "message"): by SMS after a review of the message ({@link GiftingReviewFragment})
 * or by e-mail with the shortened gift link. Without a recipient the user first picks one
 * ({@link SelectRecipientFragment}).
 */
public class GiftSendMethodActivity extends FragmentActivity implements FragmentCallback, ServiceListener {
	UrlService pendingRequest;
	private ProgressDialog progressDialog;
	private Order order;
	/**
	 * volatile so that a value set from the friends callback is seen by the UI thread. It stays
	 * null until a recipient is found or picked.
	 */
	private volatile Friend friend;
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.gift_send_method);
		order = (Order) getIntent().getSerializableExtra("order");
		message = getIntent().getStringExtra("message");
		// The message may be null; only the order is required.
		if (order == null) {
			finish();
			return;
		}
		TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.send_by));
		titleBar.setBackListener(new GiftSendMethodCloseListener(this));
		findViewById(ViewIds.sms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showReview();
			}
		});
		findViewById(ViewIds.email_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendByEmail();
			}
		});
		final String uid = getIntent().getStringExtra(Intent.EXTRA_UID);
		if (StringUtils.isEmpty(uid)) {
			// The picker replaces the content view, and its choice arrives in onFragmentReady; the
			// send buttons are already wired above.
			FragmentUtils.replaceFragment(this, android.R.id.content, SelectRecipientFragment.class, null, false, false);
			return;
		}
		// The recipient the transfer went to, among the user's friends.
		FriendsTask friendsTask = new FriendsTask();
		friendsTask.setListener(new ServiceListener() {
			// Errors are ignored, so friend stays null and the review fragment gets no recipient.
			@Override
			public void onRequestError(ServiceTask task, Exception error) {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onRequestSuccess(ServiceTask task, Object result) {
				// The result is cast to a List of Friend. Every friend is checked and the last one
				// with a matching id wins; with no match, friend keeps its value.
				for (Friend each : (List<Friend>) result) {
					if (uid.equals(each.getId())) {
						friend = each;
					}
				}
			}
		});
		friendsTask.start();
	}

	/** A recipient picked in SelectRecipientFragment. */
	@Override
	public void onFragmentReady(Fragment fragment, Bundle args) {
		// Other fragments, or a picker reporting without args, are ignored.
		if (fragment instanceof SelectRecipientFragment && args != null) {
			friend = (Friend) args.getSerializable("friend");
			FragmentUtils.removeFragment(this, fragment);
		}
	}

	void showReview() {
		// friend may still be null here if the friends lookup has not finished or found no match.
		Bundle args = new Bundle();
		args.putSerializable("order", order);
		args.putSerializable("friend", friend);
		args.putString("message", message);
		FragmentUtils.replaceFragment(this, android.R.id.content, GiftingReviewFragment.class, args, false, true);
	}

	void sendByEmail() {
		// A repeated tap cancels the earlier link request.
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		pendingRequest = ServiceFactory.getInstance().createUrlService();
		// The full ticket URL is kept on the service, so both callbacks can fall back to it
		// through getUrl.
		pendingRequest.setUrl(MessageUrlUtils.getTicketUrl(order.getTicketID()));
		pendingRequest.setListener(this);
		// Cancelable dialog; cancelling it goes to GiftSendMethodCancelListener.
		progressDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.please_wait), true, true);
		progressDialog.setOnCancelListener(new GiftSendMethodCancelListener(this));
		pendingRequest.start();
	}

	private void openEmail(final String link) {
		// Called from the service callbacks, so the dialog and the mail intent are handled on the
		// UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				// A user message gets the link appended after a space, so "Enjoy!" with link L
				// gives "Enjoy! L". With no message, the gift SMS text is used as a format string
				// for the link.
				String text = StringUtils.isNotEmpty(message) ? message + " " + link
						: StringUtils.format(StringUtils.getString(StringIds.gift_sms_message), link);
				ShareUtils.sendEmail(GiftSendMethodActivity.this, StringUtils.getString(StringIds.gift_mail_subject), text);
				// Finishes right after handing off to the mail app, whichever link was used.
				finish();
			}
		});
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// Cleared so that onDestroy does not cancel a finished request.
		pendingRequest = null;
		// Without a short link the full link is sent.
		openEmail(((UrlService) task).getUrl());
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		pendingRequest = null;
		String link = (String) result;
		// An empty or null short link falls back to the full ticket URL.
		openEmail(StringUtils.isNotEmpty(link) ? link : ((UrlService) task).getUrl());
	}

	@Override
	protected void onDestroy() {
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		// A dialog still showing when the activity dies would leak its window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
