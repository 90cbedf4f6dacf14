/*
 * Applies a successful load to the gift cards screen, choosing by which service answered. A wallet
 * list fills the adapter with the received cards, and a store item opens the link gift card screen
 * with that item. Any other service type is ignored.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.model.store.StoreItem;
import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.services.WalletListService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class GiftCardsLoadRunnable implements Runnable {
	
	final GiftCardsActivity activity;
	final ServiceTask response;
	final Object data;
	
	GiftCardsLoadRunnable(GiftCardsActivity activity, ServiceTask response, Object data) {
		this.activity = activity;
		this.response = response;
		this.data = data;
	}
	
	public void run() {
		if (response instanceof WalletListService) {
			//loading completed
			activity.findViewById(ViewIds.initial_loading).setVisibility(View.GONE);
			//cancel loader
			activity.loader.cancel();
			// The no-cards text is set before the items arrive, so the empty view already has its
			// text if the list turns out empty.
			activity.emptyView.showEmpty(StringIds.no_gift_cards, DrawableResources.icon_empty_giftcard);
			activity.adapter.setItems(data);
			activity.adapter.notifyDataSetChanged();
			// Whether the empty view shows is decided from the adapter's count after the new items
			// are in.
			activity.setEmptyVisible(activity.adapter.getCount() == 0);
		} else if (response instanceof StoreItemService) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			Intent linkCardIntent = new Intent(activity, LinkGiftCardActivity.class);
			// Here data must be a StoreItem, or the cast throws ClassCastException.
			linkCardIntent.putExtra("item", (StoreItem) data);
			activity.startActivityForResult(linkCardIntent, 0);
		}
	}
	
}
