/*
 * Sends the vouchers title bar back button to the activity's own back handling, so the button and
 * the system back key act the same.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back button of VouchersActivity. */
class VouchersBackListener implements View.OnClickListener {

	final VouchersActivity activity;

	VouchersBackListener(VouchersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
