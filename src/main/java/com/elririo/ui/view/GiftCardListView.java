/*
 * A list view that, each time scrolling settles, collects the adapter items on screen that are
 * Order instances and passes them to ActionTracker.trackGiftCards in one batch. Nothing is
 * reported when the adapter is missing or empty, or when no visible row holds an Order.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.elririo.model.store.Order;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;

public class GiftCardListView extends com.elririo.ui.container.ScrollSettleListView
{
	public GiftCardListView(Context context)
	{
		super(context);
	}

	public GiftCardListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onScrollSettled()
	{
		ListAdapter adapter = this.getAdapter();
		if (adapter == null || adapter.getCount() == 0)
		{
			return;
		}
		ArrayList<Order> visibleOrders = new ArrayList<Order>();
		int firstVisible = this.getFirstVisiblePosition();
		int lastVisible = this.getLastVisiblePosition();
		
		if (adapter != null)
		{
			// The loop stops at the last visible position or at the adapter count, whichever comes
			// first, so a last position beyond the data can never index past the end.
			for (int x = firstVisible; x < adapter.getCount() && x <= lastVisible; ++x)
			{
				Object item = adapter.getItem(x);
				if (item != null && item instanceof Order)
				{
					visibleOrders.add((Order)item);
				}
			}
			
			if (visibleOrders.size() > 0)
			{
				ActionTracker.trackGiftCards(visibleOrders);
			}
		}
	}
}
