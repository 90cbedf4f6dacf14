/*
 * Cancels and drops the activity's gift card template request when the progress dialog is
 * cancelled. It reaches the activity through the AddGiftCardClickListener it is given.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class GiftCardTemplatesCancelListener implements DialogInterface.OnCancelListener
{
	GiftCardTemplatesCancelListener(AddGiftCardClickListener activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		if (activity.activity.linkService != null)
		{
			activity.activity.linkService.cancel();
			activity.activity.linkService = null;
		}
	}

	final AddGiftCardClickListener activity;
}
