/*
 * Applies a successful GiftCardActivity request on the UI thread, chosen by service type. Wallet
 * results become card rows, a store item opens LinkGiftCardActivity for a result, and a finished
 * gift card update returns the updated order and closes the activity.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elririo.model.shop.ShopOrder;
import com.elririo.model.store.Order;
import com.elririo.model.store.StoreItem;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.services.WalletListService;
import com.elririo.services.request.GiftCardUpdateRequest;

import java.util.List;

class GiftCardSuccessRunnable implements Runnable
{
	GiftCardSuccessRunnable(GiftCardActivity activity, ServiceTask service, Object data) 
	{
		this.activity = activity;
        this.service = service;
        this.data = data;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() 
	{
		if (service instanceof WalletListService)
		{
			activity.titlebar.hideProgress();
			// The message is cleared and the empty view hidden even for an empty wallet list,
			// which then adds no rows.
			activity.emptyView.setMessage("");
			activity.emptyView.setVisibility(View.GONE);
			
			activity.addGiftCardViews((List<Order>)data);
		}
		else if (service instanceof StoreItemService)
		{
			activity.hideProgress();

			Intent intent = new Intent(activity, LinkGiftCardActivity.class);
			intent.putExtra("item", (StoreItem)data);
			// Request code 0; GiftCardActivity.onActivityResult only passes the result on to its
			// parent.
			activity.startActivityForResult(intent, 0);
		}
		else if (service instanceof GiftCardUpdateRequest)
		{
			activity.hideProgress();
			
			// Return the updated order once the gift cards are applied.
			activity.order = (ShopOrder)data;
			Intent intent = new Intent();
			intent.putExtra("shop order", activity.order);
			activity.setResult(Activity.RESULT_OK, intent);
			
			activity.finish();
		}
	}

	final GiftCardActivity activity;
	final ServiceTask service;
	final Object data;
}
