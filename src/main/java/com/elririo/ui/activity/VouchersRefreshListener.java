/*
 * Connects the vouchers refresh button to loadVouchers with true. The listener keeps no state of
 * its own.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar refresh button of VouchersActivity: reloads the vouchers past the cache. */
class VouchersRefreshListener implements View.OnClickListener {

	final VouchersActivity activity;

	VouchersRefreshListener(VouchersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadVouchers(true);
	}
}
