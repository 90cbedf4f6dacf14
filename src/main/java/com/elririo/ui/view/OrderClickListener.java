/*
 * Starts PlacedOrderDetailsActivity from the receipt row's context, passing the order id under the
 * "placed order id" extra.
 */
package com.elririo.ui.view;

import android.content.Intent;
import android.view.View;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.ui.activity.PlacedOrderDetailsActivity;

/** Link button of a receipt row: opens the order the receipt is related to. */
class OrderClickListener implements View.OnClickListener {

    final ReceiptListItem item;
    final PlacedOrder receipt;

    OrderClickListener(ReceiptListItem item, PlacedOrder receipt) {
        this.item = item;
        this.receipt = receipt;
    }

    @Override
    public void onClick(View v) {
        // Only the first related order opens, and a receipt whose list is null or empty ignores
        // the tap.
        if (receipt.getRelatedOrders() != null && !receipt.getRelatedOrders().isEmpty()) {
            Intent intent = new Intent(item.context, PlacedOrderDetailsActivity.class);
            intent.putExtra("placed order id", receipt.getRelatedOrders().get(0).getOrderId());
            item.context.startActivity(intent);
        }
    }
}
