/*
 * When scrolling settles, collects the visible rows of the list and reports them to ActionTracker.
 * A StoreItemsAdapter yields StoreItem rows for trackStoreItems, and an OfferListAdapter yields
 * Offer rows for trackOffers. Any other adapter, an empty adapter, or a window with no matching
 * rows reports nothing.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;

import com.elririo.model.store.Offer;
import com.elririo.model.store.StoreItem;
import com.elririo.ui.container.ScrollSettleListView;
import com.elririo.ui.container.StoreItemsAdapter;
import com.elririo.ui.container.OfferListAdapter;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;
import java.util.List;

public class MenuStoreItemListView extends ScrollSettleListView {

	public MenuStoreItemListView(Context context) {
		super(context);
	}

	public MenuStoreItemListView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onScrollSettled() {
		Adapter adapter = getAdapter();
		if (adapter != null && adapter.getCount() != 0) {
			if (adapter instanceof StoreItemsAdapter) {
				StoreItemsAdapter storeItemsAdapter = (StoreItemsAdapter) adapter;
				int startOfWindow = getFirstVisiblePosition();
				int endOfWindow = getLastVisiblePosition();
				List<StoreItem> dList = new ArrayList<StoreItem>();
				// The window includes both the first and the last visible positions; rows of other
				// types, such as headers, are skipped.
				for (int i = startOfWindow; i <= endOfWindow; i++) {
					Object itemObject = storeItemsAdapter.getItem(i);
					if (itemObject != null
							&& itemObject instanceof StoreItem) {
						dList.add((StoreItem) itemObject);
					}
				}
				if (dList.size() > 0) {
					ActionTracker.trackStoreItems(dList);
				}
			} else if (adapter instanceof OfferListAdapter) {
				OfferListAdapter storesAdapter = (OfferListAdapter) adapter;
				if (storesAdapter != null) {
					ArrayList<Offer> dList = new ArrayList<Offer>();
					int startOfWindow = getFirstVisiblePosition();
					int endOfWindow = getLastVisiblePosition();
					// The same inclusive window is used, and only Offer rows are kept.
					for (int i = startOfWindow; i <= endOfWindow; i++) {
						Object itemObject = storesAdapter.getItem(i);
						if (itemObject != null
								&& itemObject instanceof Offer) {
							dList.add((Offer) itemObject);
						}
					}
					if (dList.size() > 0) {
						ActionTracker.trackOffers(dList);
					}
				}
			}
		}
	}
}
