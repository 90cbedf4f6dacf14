/*
 * Shows a fixed-text alert after a failed coupon update; CouponActivity posts it to the UI thread.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;

import com.elririo.utils.DialogUtils;

class CouponFailedRunnable implements Runnable
{
	CouponFailedRunnable(CouponActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void run() 
	{
		AlertDialog dialog = DialogUtils.createDialog(activity, "Failed to apply coupon!", null, null);

		dialog.show();
	}

	final CouponActivity activity;
}
