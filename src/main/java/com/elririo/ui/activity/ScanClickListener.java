/*
 * Starts the product scanner for one signup field on the account screen, or shows a toast when the
 * device lacks a camera. Before starting, it stores the field and its view in the activity's
 * fieldHolder, so they are set when the scan result returns under request code 2.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.elririo.model.SignupField;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class ScanClickListener implements View.OnClickListener {
	
	final EditAccountActivity activity;
	final View view;
	final SignupField signupField;
	
	ScanClickListener(EditAccountActivity activity, View view, SignupField signupField) {
		this.activity = activity;
		this.view = view;
		this.signupField = signupField;
	}
	
	public void onClick(View v) {
		// FEATURE_CAMERA reports a back-facing camera, which matches the text of the toast shown
		// otherwise.
		if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			SignupFieldHolder fieldHolder = new SignupFieldHolder();
			fieldHolder.view = view;
			fieldHolder.signupField = signupField;
			activity.fieldHolder = fieldHolder;
			Intent scanIntent = new Intent(activity, ProductScannerActivity.class);
			activity.startActivityForResult(scanIntent, 2);
		} else {
			Toast.makeText(activity, StringUtils.getString(StringIds.no_back_camera), Toast.LENGTH_SHORT).show();
		}
	}
	
}
