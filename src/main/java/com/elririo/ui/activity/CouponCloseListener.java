/*
 * Finishes CouponActivity when its title bar close control is tapped, without setting a result
 * here.
 */
package com.elririo.ui.activity;

import android.view.View;

class CouponCloseListener implements View.OnClickListener
{
	CouponCloseListener(CouponActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}

	final CouponActivity activity;
}
