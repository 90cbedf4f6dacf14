/*
 * Reloads the coupon list by calling requestVouchers when the title bar refresh button is tapped.
 */
package com.elririo.ui.activity;

import android.view.View;

class CouponRefreshListener implements View.OnClickListener
{
	CouponRefreshListener(CouponActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.requestVouchers();
	}

	final CouponActivity activity;
}
