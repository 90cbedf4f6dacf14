/*
 * Handles the save click on the account editing screen by replacing any earlier request with a new
 * profile update, which starts only if the form passes validation. It shares the activity's
 * pendingRequest, progressDialog, fieldViews and extraValues with SaveCancelListener and the
 * activity, and the activity receives the result as the request's listener.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.elririo.services.ProfileUpdateService;
import com.elririo.services.ServiceFactory;
import com.elririo.ui.StringIds;
import com.elririo.ui.view.SignupFieldView;

class EditAccountSaveListener implements View.OnClickListener {
	
	final EditAccountActivity activity;
	
	EditAccountSaveListener(EditAccountActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// Cancelling first means a second tap abandons the earlier save before a new one is built.
		if (activity.pendingRequest != null) {
			// Cancel any pending request
			activity.pendingRequest.cancel();
			activity.pendingRequest = null;
		}
		ProfileUpdateService profileUpdateService = ServiceFactory.getInstance().createProfileUpdateService();
		activity.pendingRequest = profileUpdateService;
		// When validation fails, the newly created service is never started.
		if (activity.validateFields(true)) {
			if (activity.progressDialog != null) {
				if (!activity.progressDialog.isShowing()) {
					activity.progressDialog.show();
				}
			} else {
				// The dialog is cancelable. Cancelling it goes through SaveCancelListener, which
				// cancels and clears pendingRequest.
				activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(StringIds.loading), true, true, new SaveCancelListener(this));
			}
			
			activity.pendingRequest.setListener(activity);
			// Each value is stored under its field definition id, so a field with a repeated id
			// overwrites the earlier value.
			for (SignupFieldView fieldView : activity.fieldViews) {
				activity.extraValues.put(fieldView.getDefinition().getId(), fieldView.getValue());
			}
			((ProfileUpdateService) activity.pendingRequest).setBasicInfo(activity.extraValues);
			activity.pendingRequest.start();
		} else {
			// Clear current pending request if there are form validation errors
			activity.pendingRequest = null;
			Toast.makeText(activity, StringIds.form_validation_error, Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
