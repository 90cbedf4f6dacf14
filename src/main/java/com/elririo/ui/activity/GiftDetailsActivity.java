/*
 * initContent gets the gift message either straight from the intent or through a MessageRequest.
 * That request's callbacks post GiftDetailsMessageRunnable or GiftDetailsErrorRunnable to the UI
 * thread, while other task types fall through to OfferDetailsActivity. showMessage takes the order
 * from the message, passes the images to the swipe view and lets the subclass fill in the details.
 * It then points the inherited countdown fields at this layout's views. The abstract hooks feed
 * both the image list and the ShareHelper built in share, so each subclass controls every share
 * text.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elririo.model.ImageSource;
import com.elririo.model.Message;
import com.elririo.model.store.Order;
import com.elririo.services.MessageRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.MultiImageSwipeView;
import com.elririo.utils.MessageActionController;
import com.elririo.utils.ShareHelper;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base of the received-gift screens: shows the gift message (extra "message", or loaded by
 * "messageID"), its images and sender, and shares the gifted offer by Facebook, Twitter, e-mail or
 * SMS. Subclasses fill the details (populateDetails) and supply the texts of each share channel.
 * It reuses the offer screen's layout, countdown and event map; the claim button is the accept
 * button.
 */
public abstract class GiftDetailsActivity extends OfferDetailsActivity {
	/**
	 * The gifted order, taken from the message in showMessage; it stays null until a message is
	 * bound.
	 */
	protected Order gift;
	protected Message message;
	/**
	 * Set in initContent when the message came with the intent.
	 */
	protected String messageText;
	/**
	 * The running message load, started only when the intent carries an id instead of a message.
	 */
	protected MessageRequest pendingRequest;
	protected MultiImageSwipeView curtainHost;
	/** Lets link spans of the detail texts take the touch while the text keeps its colour. */
	protected View.OnTouchListener linkTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			TextView textView = (TextView) v;
			// Re-applying the current colour as a single value drops the pressed-state colour
			// change. Returning false lets the TextView still handle the touch, so its links still
			// fire.
			textView.setTextColor(textView.getCurrentTextColor());
			return false;
		}
	};

	@Override
	protected void initContent() {
		titleBar.setTitle(StringUtils.getString(StringIds.gift));
		titleBar.addButton(this, StringUtils.getString(StringIds.share), DrawableResources.icon_fb_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		}, 3, false);
		curtainHost = (MultiImageSwipeView) findViewById(ViewIds.image_swipe_view);

		Intent intent = getIntent();
		// A message passed directly skips the network load.
		message = (Message) intent.getSerializableExtra("message");
		if (message != null) {
			setLoading(false);
			messageText = message.getBody();
			showMessage();
			return;
		}
		// Reads the id through getParam, which is given both key spellings, "messageID" and
		// "messageid".
		String messageId = getParam(intent, "messageID", "messageid");
		// With neither a message nor an id there is nothing to show, so the screen closes.
		if (StringUtils.isEmpty(messageId)) {
			finish();
			return;
		}
		setLoading(true);
		pendingRequest = ServiceFactory.getInstance().createMessageService();
		pendingRequest.setMessageId(messageId);
		// The result comes back through onRequestSuccess or onRequestError below.
		pendingRequest.setListener(this);
		pendingRequest.start();
	}

	void setLoading(boolean loading) {
		showProgress(loading);
	}

	/** Enables the accept action only while online. */
	void setConnected(boolean connected) {
		setAcceptButtonEnabled(connected);
	}

	/** Binds the loaded message: images, then the subclass's details. */
	void showMessage() {
		// Does nothing until a message is set, so callers need not check first.
		if (message == null) {
			return;
		}
		gift = message.getOrder();
		List<ImageSource> images = getMessageImages(message);
		// A null image list leaves the swipe view as it was.
		if (images != null) {
			curtainHost.setImages(images);
		}
		// Subclasses put their layout in place here, so the countdown views are looked up only
		// afterwards.
		populateDetails();
		// The countdown (CountdownRunnable) works on the accept button and the time-remaining views.
		claimButton = findViewById(ViewIds.accept_button);
		claimLayout = findViewById(ViewIds.timeRemainingSection);
		countdownText = (TextView) findViewById(ViewIds.timeRemaining);
	}

	/** Shows the sender as title; subclasses put their description layout in place after calling this. */
	protected void populateDetails() {
		// A blank sender name keeps the gift title set in initContent.
		if (StringUtils.isNotBlank(message.getSourceName())) {
			titleBar.setTitle(message.getSourceName());
		}
	}

	@Override
	void setClaimEnabled(boolean enabled) {
		// Routes the inherited claim switch to the subclass's accept button.
		setAcceptButtonEnabled(enabled);
	}

	/**
	 * Compares calendar dates in the default time zone. For example, 23:30 on one day and 00:10 on
	 * the next differ in DAY_OF_YEAR and are not the same day. A null on either side always gives
	 * false.
	 */
	protected static boolean isSameDay(Date first, Date second) {
		if (first == null || second == null) {
			return false;
		}
		Calendar a = Calendar.getInstance();
		a.setTime(first);
		Calendar b = Calendar.getInstance();
		b.setTime(second);
		// YEAR is checked too because DAY_OF_YEAR repeats every year; day 45 of two different
		// years must not match.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** Lets the user pick a channel; each channel's text comes from the hooks below. */
	void share() {
		// Each ShareHelper hook forwards to this activity, so the texts are built only when the
		// helper asks for them.
		new ShareHelper(this) {
			@Override
			protected Bundle buildShareParams() {
				return GiftDetailsActivity.this.buildShareParams();
			}

			@Override
			protected String buildSmsMessage(String link) {
				return buildSmsBody(link);
			}

			@Override
			protected String buildEmailBody(String template) {
				return fillTemplate(template);
			}

			@Override
			protected String getItemLink() {
				return getOfferLink();
			}

			@Override
			protected String getShareTitle() {
				return getShareName();
			}

			@Override
			protected String getShareSource() {
				// The gift e-mail template comes from app-wide settings rather than from the
				// subclass.
				return AppStateManager.getInstance().getGiftEmailTemplate();
			}

			@Override
			protected String getSharedViaText() {
				return getShareMessage();
			}
		}.share(null);
	}

	protected abstract String buildSmsBody(String link);

	protected abstract String fillTemplate(String template);

	protected abstract String getOfferLink();

	protected abstract String getShareMessage();

	protected abstract String getShareName();

	protected abstract Bundle buildShareParams();

	/**
	 * Takes an Object parameter; showMessage passes the Message itself.
	 */
	protected abstract List<ImageSource> getMessageImages(Object entity);

	protected abstract void setAcceptButtonEnabled(boolean enabled);

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// Only message loads are handled here; other requests keep the base class's handling.
		if (task instanceof MessageRequest) {
			runOnUiThread(new GiftDetailsErrorRunnable(this, task));
		} else {
			super.onRequestError(task, error);
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		if (task instanceof MessageRequest) {
			runOnUiThread(new GiftDetailsMessageRunnable(this, task, result));
		} else {
			super.onRequestSuccess(task, result);
		}
	}

	/**
	 * super is not called, so the base class never sees these results.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of the upgrade/validation screens opened by accept go to the message controller.
		MessageActionController.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Cancels the message load if it is still running.
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		super.onDestroy();
	}
}
