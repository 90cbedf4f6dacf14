/*
 * Handles taps on archived orders and opens a detail screen chosen by the order's wallet item
 * type. The order and an archived flag travel as extras, and the screen is started for a result
 * with request code 0.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.utils.log.ActionTracker;

class ArchiveItemClickListener implements AdapterView.OnItemClickListener {
	
	final ArchiveActivity archiveActivity;
	
	ArchiveItemClickListener(ArchiveActivity activity_) {
		archiveActivity = activity_;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView_, View view_, int position_,
			long id_) {
		Order order = (Order) adapterView_.getItemAtPosition(position_);
		// Records the archive tap before the detail screen is opened.
		ActionTracker.trackOrderArchive(order);
		
		Intent intent = null;
		// Gift cards go to LinkGiftCardResultActivity, and tickets and NSOffer items go to
		// VoucherDetailsActivity.
		if (order.getType() == WalletItemType.GiftCard) {
			intent = new Intent(archiveActivity, LinkGiftCardResultActivity.class);
		}
		else if (order.getType() == WalletItemType.Ticket || order.getType() == WalletItemType.NSOffer) {
			intent = new Intent(archiveActivity, VoucherDetailsActivity.class);
		}
		intent.putExtra("order", order);
		// Set beside the order so the opened screen receives it as an archived order.
		intent.putExtra("is_archived", true);
		archiveActivity.startActivityForResult(intent, 0);
	}

}
