/*
 * Renders placed orders with the pending-order row layout, reusing a recycled row when one is
 * given and letting the row bind the order itself. Data handling comes from
 * PlacedOrderListAdapter.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.view.PendingPlacedOrderListItem;

public class PendingOrderListAdapter extends PlacedOrderListAdapter {
    
    public PendingOrderListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;		
		if (convertView == null) {
			v = inflater.inflate(LayoutIds.pending_placed_order_list_item, parent, false);
		}
		else {
			v = convertView;
		}
		
		PlacedOrder order = ((PlacedOrder)getItem(position));
		
		((PendingPlacedOrderListItem)v).bindOrder(order);
		
		return v;
	}	
}
