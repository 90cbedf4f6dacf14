/*
 * Builds and drives the license and geofencing dialogs from one shared instance.
 * showLicenseIfNeeded first asks shouldShowLicense, which reads the app's compatibility status and
 * may post a version runnable to the UI thread. If that allows it, ensureLicenseAccepted posts the
 * default license dialog unless the policy counts as accepted. The dialog's listeners call back
 * into this manager: accepting stores and starts a policy-acknowledge request in pendingRequest,
 * while declining or cancelling starts recheckLicense on a new thread.
 */
package com.elririo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.elririo.services.PolicyAcknowledgeService;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.view.GeofencingDisplayView;
import com.elririo.ui.view.LicenseDisplayView;
import com.elririo.utils.settings.AppStateManager;

import java.util.Date;

public class LicenseDialogManager implements ServiceListener {

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static LicenseDialogManager instance = new LicenseDialogManager();

	public static LicenseDialogManager getInstance() {
		return instance;
	}

	AlertDialog dialog = null;
	/**
	 * Set and started by the accept listener; package-private so that listener can write it.
	 */
	PolicyAcknowledgeService pendingRequest;

	private LicenseDialogManager() {}

	/**
	 * onAccept may be null; the accept listener checks for that before running it.
	 */
	public Dialog createLicenseDialog(Activity activity, Runnable onAccept) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LicenseDisplayView tmp = (LicenseDisplayView) LayoutInflater.from(activity).inflate(
			LayoutIds.license_display_view, null);
		tmp.initViews();
		DialogInterface.OnClickListener onDecline = new LicenseDeclineListener(this, activity);
		DialogInterface.OnClickListener onAccept1 = new LicenseAcceptListener(this, onAccept);
		DialogInterface.OnCancelListener onCancel = new LicenseCancelListener(this, activity);
		// The positive button shows the cancel label and runs the decline listener; the negative
		// button shows the accept label and runs the accept listener.
		builder
			.setView(tmp)
			.setPositiveButton(StringUtils.getString(StringIds.cancel), onDecline)
			.setNegativeButton(StringUtils.getString(StringIds.accept), onAccept1)
			.setOnCancelListener(onCancel);
		return builder.create();
	}

	public void showLicenseIfNeeded(Activity activity) {
		if (shouldShowLicense(activity)) {
			ensureLicenseAccepted(activity);
		}
	}

	public Dialog createDefaultLicenseDialog(Activity activity) {
		return createLicenseDialog(activity, null);
	}

	public Dialog createGeofencingDialog(Activity activity, Runnable callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		GeofencingDisplayView tmp = (GeofencingDisplayView) LayoutInflater.from(activity).inflate(
			LayoutIds.geofencing_display_view, null);
		tmp.bindViews();

		DialogInterface.OnCancelListener onCancel = new GeofencingCancelListener(this, callback);

		builder.setView(tmp).setOnCancelListener(onCancel);
		return builder.create();
	}

	public boolean shouldShowLicense(Activity activity) {
		boolean retVal = true;
		Runnable forThread = null;
		// Status -1 or 2 returns false and shows no license; status 1 can post an outdated-version
		// notice but still returns true; any other status just returns true.
		switch (AppStateManager.getInstance().getCompatibilityStatus()) {
			case -1:
			case 2:
				forThread = new IncompatibleVersionRunnable(this, activity);
				retVal = false;
				break;
			case 1:
				// For status 1 this time must be non-null, since getTime is called on it.
				Date lastChecked =
					AppStateManager.getInstance().getLastVersionCompatibilityCheckTime();
				Date now = new Date(System.currentTimeMillis());
				// more than a week since the last check
				if (now.getTime() - lastChecked.getTime() > 604800000L) {
					forThread = new OutdatedVersionRunnable(this, activity);
				}
				break;
			default:
				break;
		}
		// Posted with runOnUiThread so the runnable's work runs on the activity's main thread even
		// when this is called elsewhere.
		if (forThread != null)
			activity.runOnUiThread(forThread);

		return retVal;
	}

	private boolean ensureLicenseAccepted(Activity activity) {
		// Counts as accepted when the latest policy was accepted, or when there is no
		// privacy-policy URL but a terms-of-use URL has text; an empty privacy URL with empty
		// terms still shows the dialog.
		final boolean retVal =
			(AppStateManager.getInstance().getUserInfo().isLatestPolicyAccepted() || (StringUtils
				.isEmpty(AppStateManager.getInstance().getPrivacyPolicyUrl()) && StringUtils
				.hasText(AppStateManager.getInstance().getTermsOfUseUrl())));
		if (!retVal) {
			activity.runOnUiThread(new ShowGeofencingRunnable(this, activity));
		}
		return retVal;
	}


	/**
	 * Each call starts a new thread, so repeated declines or cancels each start their own check.
	 */
	public final void recheckLicense(Activity activity) {
		(new LicenseCheckThread(this, activity)).start();
	}

	@Override
	public void onRequestError(ServiceTask requestTask, Exception e) {
	}

	@Override
	public void onRequestSuccess(ServiceTask requestTask, Object result) {
	}

}
