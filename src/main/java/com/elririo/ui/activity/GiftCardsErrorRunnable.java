/*
 * Shows the gift cards screen's failure state, choosing by which service failed. A failed wallet
 * list ends the initial loading and shows a load-failure empty view, while a failed store item
 * load closes the progress dialog and shows a toast. Any other service type is ignored.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.elririo.services.ServiceTask;
import com.elririo.services.StoreItemService;
import com.elririo.services.WalletListService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class GiftCardsErrorRunnable implements Runnable {
	
	final GiftCardsActivity activity;
	final ServiceTask response;
	
	GiftCardsErrorRunnable(GiftCardsActivity activity, ServiceTask response) {
		this.activity = activity;
		this.response = response;
	}
	
	public void run() {
		if (response instanceof WalletListService) {
			//loading completed
			activity.findViewById(ViewIds.initial_loading).setVisibility(View.GONE);
			activity.setEmptyVisible(false);
			//cancel loader
			activity.loader.cancel();
			activity.emptyView.showEmpty(StringIds.loading_fail, DrawableResources.icon_empty_giftcard);
		} else if (response instanceof StoreItemService) {
			// The dialog is nulled after dismissal so that a later load creates a new one.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			Toast.makeText(activity, StringIds.load_giftcard_templates_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
