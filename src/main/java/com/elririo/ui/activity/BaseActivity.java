/*
 * Gives screens two shared dialogs. The cancelable progress dialog is created lazily and is shown
 * and hidden through runOnUiThread, so service callbacks on any thread may call showProgress and
 * hideProgress. The non-cancelable loading dialog blocks input while payments and orders are sent.
 * onResume and onPause register and clear the screen as AppStateManager's current activity, and
 * onDestroy dismisses whatever dialog is still showing.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

/**
 * Base of the plain (non-fragment) screens: a progress dialog that request callbacks may show and
 * hide from any thread, and the current-activity reference that messages and dialogs are sent to.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Package-visible so helper runnables can dismiss it; null until getProgressDialog first runs.
	 */
	ProgressDialog progressDialog;
	private ProgressDialog loadingDialog;

	/** The progress dialog (cancelable), created on first use so callers can set listeners first. */
	protected ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(StringUtils.getString(StringIds.please_wait));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
		}
		return progressDialog;
	}

	protected void showProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A finishing screen gets no dialog, and a dialog already showing is not shown
				// twice.
				if (!isFinishing() && !getProgressDialog().isShowing()) {
					getProgressDialog().show();
				}
			}
		});
	}

	protected void hideProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Null when progress was never requested, so there is nothing to hide.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/** A blocking (not cancelable) dialog while a payment or order is sent. */
	protected void showLoadingDialog() {
		// Called directly rather than posted, so callers must already be on the UI thread; a
		// second call while the dialog is showing is ignored.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = ProgressDialog.show(this, "", StringUtils.getString(StringIds.loading_content), true, false);
		}
	}

	protected void dismissLoadingDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Cleared so the next showLoadingDialog creates a fresh dialog.
				loadingDialog = null;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppStateManager.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared on pause so nothing is sent to a screen that is no longer in front.
		AppStateManager.getInstance().setCurrentActivity((Activity) null);
	}

	@Override
	protected void onDestroy() {
		// Dialogs still showing are dismissed so their windows do not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
