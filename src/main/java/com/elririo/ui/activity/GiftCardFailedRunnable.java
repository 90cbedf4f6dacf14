/*
 * Reacts on the UI thread to a failed GiftCardActivity request by service type. A wallet load only
 * stops the title bar progress. A template load hides progress and shows a short toast, and a gift
 * card update hides progress and shows an alert.
 */
package com.elririo.ui.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.services.WalletListService;
import com.elririo.services.request.GiftCardUpdateRequest;
import com.elririo.ui.StringIds;
import com.elririo.utils.DialogUtils;

class GiftCardFailedRunnable implements Runnable
{
	GiftCardFailedRunnable(GiftCardActivity activity, ServiceTask service) 
	{
		this.activity = activity;
        this.service = service;
	}

	@Override
	public void run() 
	{
		if (service instanceof WalletListService)
		{
			// The wallet failure leaves the empty view's loading message in place.
			activity.titlebar.hideProgress();
		}
		else if (service instanceof StoreItemService)
		{
			activity.hideProgress();
			
			Toast toast = Toast.makeText(activity, StringIds.load_giftcard_templates_fail, Toast.LENGTH_SHORT);
			toast.show();		
		}
		else if (service instanceof GiftCardUpdateRequest)
		{
			activity.hideProgress();
			
			AlertDialog dialog = DialogUtils.createDialog(activity, "Failed to apply Gift card!", null, null);

			dialog.show();
		}
	}

	final GiftCardActivity activity;
	final ServiceTask service;
}
