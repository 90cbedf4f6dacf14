/*
 * Forwards a tapped list row to the owning fragment: the item at that position is tracked through
 * ActionTracker and then passed to onOrderClick.
 */
package com.elririo.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.utils.log.ActionTracker;

class PlacedOrderClickListener implements OnItemClickListener {

	final PlacedOrderListFragment orderFragment;

	PlacedOrderClickListener(PlacedOrderListFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		// Rows whose item is not a PlacedOrder, null items included, are ignored.
		if (orderFragment.adapter.getItem(position) instanceof PlacedOrder) {
			PlacedOrder order = (PlacedOrder) orderFragment.adapter
					.getItem(position);

			if (order != null) {
				ActionTracker.trackPlacedOrder(order);
				orderFragment.onOrderClick(order);
			}
		}
	}

}
