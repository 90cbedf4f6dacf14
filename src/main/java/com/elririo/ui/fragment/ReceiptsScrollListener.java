/*
 * Scroll paging for ReceiptsFragment. onScroll flags a next-page request when the last loaded row
 * shows and no load is active, and onScrollStateChanged starts it when scrolling goes idle.
 */
package com.elririo.ui.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ReceiptsScrollListener implements OnScrollListener {

	final ReceiptsFragment owner;

	ReceiptsScrollListener(ReceiptsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						 int totalItemCount) {
		synchronized(owner) {
			// Request the next page once the end of the loaded items is reached
			if (!owner.endReached && !owner.loading && ! owner.refreshing) {
				// With 30 loaded rows, first visible 24 and 6 visible: 24 + 6 equals 30, and 30 -
				// 30 = 0 is below 10, so hasMore is set.
				if (((firstVisibleItem + visibleItemCount) == totalItemCount)
						&& totalItemCount > 0
						&& owner.totalLoaded
						- (firstVisibleItem + visibleItemCount) < 10) {
	
					owner.hasMore = true;
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.hasMore && scrollState == OnScrollListener.SCROLL_STATE_IDLE && owner.isVisible()) {
			owner.loadOrders(false);
			owner.hasMore = false;
		}

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			owner.listView.scheduleSettle();
		}
	}

}
