/*
 * Dialog button listener that closes the dialog first, then confirms through the result activity
 * the order captured at construction.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

import com.elririo.model.store.Order;

class ResultOrderConfirmListener implements DialogInterface.OnClickListener
{
	final LinkGiftCardResultActivity activity;
	final Order order;
	
	ResultOrderConfirmListener(final LinkGiftCardResultActivity activity, final Order order)
	{
		this.activity = activity;
		this.order = order;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int whichButton)
	{
		dialog.dismiss();
		activity.confirmOrder(order);
	}
}
