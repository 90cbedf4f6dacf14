/*
 * Click listener bound to one order-details row. On click it hands the adapter's order, read at
 * click time, and this row's position to a new ReceiptShareHelper.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.utils.ReceiptShareHelper;

class ReceiptShareClickListener implements View.OnClickListener
{
    final PlacedOrderDetailsAdapter adapter;
    final int position;

    ReceiptShareClickListener(PlacedOrderDetailsAdapter placedOrderDetailsAdapter, int position)
    {
        adapter = placedOrderDetailsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        new ReceiptShareHelper(adapter.context).selectOrderItem(adapter.order, position);
    }
}
