/*
 * Opens the receipt details screen for a tapped receipt row, recording the tap with ActionTracker
 * first. Rows whose adapter item is not a PlacedOrder, or is null, are ignored.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.utils.log.ActionTracker;

class ReceiptItemClickListener implements AdapterView.OnItemClickListener {

ReceiptItemClickListener(OriginalReceiptsActivity activity)
{
	this.activity = activity;
}
OriginalReceiptsActivity activity;
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		Object item = activity.receiptsAdapter.getItem(index);
        // Skip items that are not placed orders.
        if (!(item instanceof PlacedOrder))
            return;

        // Get the underlying item.
        PlacedOrder po = (PlacedOrder)activity.receiptsAdapter.getItem(index);
        if (po == null)
            return;

        ActionTracker.trackPlacedOrder(po);

        // The order is passed in the intent extras under the key "placed order", so the receiving
        // screen must read that same string.
        Intent intent = new Intent(activity, ReceiptDetailsActivity.class);
        // Tell the activity off the placed order to display.
        intent.putExtra("placed order", po);
        activity.startActivity(intent);
	}

}
