/*
 * Builds the type spinner from the user info's feedback types and checks the message and the
 * selected type on submit. It runs one FeedbackService at a time behind a cancelable progress
 * dialog. The service callbacks dismiss the dialog and post a result runnable through
 * runOnUiThread, and on success the screen also finishes. A send still running is cancelled when
 * the screen is destroyed.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.elririo.model.FeedbackType;
import com.elririo.model.UserInfo;
import com.elririo.services.FeedbackService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

/**
 * Sends feedback: the user picks one of the feedback types the server gave with the user info,
 * writes a message and submits it (FeedbackService). The screen closes once it is sent.
 */
public class FeedbackActivity extends BaseActivity implements ServiceListener {
	/**
	 * The send in flight, or null; a new submit cancels it before replacing it.
	 */
	FeedbackService pendingRequest;
	private ProgressDialog progressDialog;
	private Spinner typeSpinner;
	private EditText messageInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.feedback);
		TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.contact_us));
		titleBar.setBackListener(new FeedbackCloseListener(this));

		UserInfo userInfo = AppStateManager.getInstance().getUserInfo();
		List<FeedbackType> types = userInfo != null ? userInfo.getFeedbackTypes() : null;
		// With no user info or no types the spinner is empty, so every submit stops at the
		// required-field error.
		FeedbackType[] typeArray = types != null ? types.toArray(new FeedbackType[types.size()]) : new FeedbackType[0];
		FeedbackTypeAdapter adapter = new FeedbackTypeAdapter(this, this, android.R.layout.simple_spinner_item, typeArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner = (Spinner) findViewById(ViewIds.spinner);
		typeSpinner.setAdapter(adapter);
		messageInput = (EditText) findViewById(ViewIds.message);
		findViewById(ViewIds.submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	void submit() {
		// The message is trimmed, so one made only of spaces counts as empty.
		String message = messageInput.getText().toString().trim();
		if (StringUtils.isEmpty(message) || typeSpinner.getSelectedItem() == null) {
			// The error is shown on the message field even when the missing part is the type.
			messageInput.setError(StringUtils.getString(StringIds.textfield_required));
			return;
		}
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		pendingRequest = ServiceFactory.getInstance().createFeedbackService();
		pendingRequest.setFeedbackType((FeedbackType) typeSpinner.getSelectedItem());
		pendingRequest.setMessage(message);
		pendingRequest.setListener(this);
		// The dialog is indeterminate and cancelable, and a cancel goes to FeedbackCancelListener.
		progressDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.please_wait), true, true);
		progressDialog.setOnCancelListener(new FeedbackCancelListener(this));
		pendingRequest.start();
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		pendingRequest = null;
		dismissProgress();
		runOnUiThread(new FeedbackFailRunnable(this));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		pendingRequest = null;
		dismissProgress();
		runOnUiThread(new FeedbackSuccessRunnable(this));
		// On success the screen closes; after an error it stays open with the message kept for
		// another try.
		finish();
	}

	private void dismissProgress() {
		// Dismissal runs on the UI thread because the service callbacks call this method;
		// progressDialog is set to null, so a second call does nothing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancels a send still running when the screen goes away.
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		super.onDestroy();
	}
}
