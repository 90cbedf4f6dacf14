/*
 * Finishes CouponActivity after a coupon update succeeds. The result, cast to ShopOrder, replaces
 * the activity's order and is returned with RESULT_OK under "shop order", beside the selected
 * wallet order under "order".
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.elririo.model.shop.ShopOrder;

class CouponSuccessRunnable implements Runnable
{
	CouponSuccessRunnable(CouponActivity activity, Object result) 
	{
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() 
	{
		activity.titleBar.hideProgress();
		
		activity.order = (ShopOrder)result;
		
		Intent intent = new Intent();
		intent.putExtra("shop order", activity.order);
		intent.putExtra("order", activity.selectedOrder);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	final CouponActivity activity;
	final Object result;
}
