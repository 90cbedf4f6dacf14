/*
 * Renders each placed order as a ReceiptListItem row, reusing recycled rows and binding the order
 * returned by getItem.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.view.ReceiptListItem;

public class ReceiptAdapter extends PlacedOrderListAdapter {

    public ReceiptAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        if (convertView == null) {
            rowView = inflater.inflate(LayoutIds.receipt_list_item, parent, false);
        } else {
            rowView = convertView;
        }
        // The receipt_list_item layout's root must be a ReceiptListItem, because the row is cast
        // to it before bind.
        PlacedOrder placedOrder = (PlacedOrder) getItem(position);
        ((ReceiptListItem) rowView).bind(placedOrder);
        return rowView;
    }
}
