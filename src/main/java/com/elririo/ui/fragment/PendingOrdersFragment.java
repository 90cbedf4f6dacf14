/*
 * Lists pending and processing orders, ten per page, in a PlacedOrderListFragment tab. The base
 * class starts each load through createTask, and SuccessUiTask or UpdateUiTask then calls
 * handleResult, which merges each page into orders before onLoadFinished clears the flags.
 * PendingOrdersScrollListener locks on this fragment and reads endReached, loading, refreshing and
 * totalLoaded to decide when to ask for the next page.
 */
package com.elririo.ui.fragment;

import android.content.Intent;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.model.shop.PlacedOrder.PlacedOrderStatus;
import com.elririo.services.OrdersListService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.PageableRequest;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.activity.PlacedOrderDetailsActivity;
import com.elririo.ui.container.PendingOrderListAdapter;
import com.elririo.ui.container.PlacedOrderListAdapter;
import com.elririo.ui.view.EmptyView;
import com.elririo.utils.StringUtils;

import java.util.List;

public class PendingOrdersFragment extends PlacedOrderListFragment {

	/**
	 * Set by the scroll listener when the list bottom is reached, and cleared once it starts the
	 * next load.
	 */
	boolean hasMore = false;
	/**
	 * Becomes true when a result is not a list or the task reports no more pages. It stops scroll
	 * paging until paging restarts.
	 */
	boolean endReached = false;
	boolean loading = false;
	protected boolean refreshing = false;
	
	protected int page = 0;
	/**
	 * Counts every element of each handled result, including any that are not PlacedOrder. The
	 * scroll listener compares it with the last visible position.
	 */
	int totalLoaded = 0;

	/**
	 * A forced load sets refreshing, so handleResult replaces the list instead of appending to it.
	 * Otherwise the page number is page + 1: after two handled results page is 2, so 3 is passed.
	 * Forced loads are retryable and skip the cache, and the cache is used when a request fails.
	 */
	@Override
	protected ServiceTask createTask(boolean forceLoad) {
		int pageNumber = 1;
		if (forceLoad) {
			refreshing = true;
			pageNumber = 1;
		} else {
			if (page >= 0) {
				pageNumber = page + 1;
			} else {
				pageNumber = 1;
			}
		}

		OrdersListService task = ServiceFactory.getInstance()
				.createOrdersListService();
		
		// Both statuses are added as filters, so the tab shows orders in either state.
		task.addStatusFilter(PlacedOrderStatus.Pending);
		task.addStatusFilter(PlacedOrderStatus.Processing);
		
		task.setListener(this);
		task.setRetryable(forceLoad);
		task.setCacheable(!forceLoad);
		task.setPageSize(10);
		task.setPageNumber(pageNumber);
		task.setUseCacheOnFailure(true);

		return task;
	}

	@Override
	protected PlacedOrderListAdapter createAdapter() {
		return new PendingOrderListAdapter(getActivity());
	}

	@Override
	protected void onOrderClick(PlacedOrder order) {
		Intent intent = new Intent(getActivity(), PlacedOrderDetailsActivity.class);
		intent.putExtra("placed order", order);
		startActivity(intent);
	}

	@Override
	public String getTitle() {
		return StringUtils.getString(StringIds.pending);
	}

	@Override
	protected void loadOrders(boolean forceLoad) {
		super.loadOrders(forceLoad);
		
		// Set under the same lock that the scroll listener takes on this fragment.
		synchronized(this) {
			loading = true;
		}
	}

	@Override
	public void showEmpty() {
		((EmptyView) listView.getEmptyView()).showMessage(
				StringIds.no_pending_orders,
				DrawableResources.icon_no_pending);
	}

	@Override
	protected void handleResult(ServiceTask task, Object result) {
		// A forced load or an empty list restarts paging. With page 3 and refreshing set, page
		// goes to 0 here and to 1 below, so the next scroll load asks for page 2.
		if (orders.size() == 0 || refreshing) {
			page = 0;
			orders.clear();
			endReached = false;
			totalLoaded = 0;
		}

		page++;

		if (result != null && result instanceof List<?>) {
			for (Object o : (List<?>) result) {
				if (o instanceof PlacedOrder) {
					orders.add((PlacedOrder) o);
				}
			}

			totalLoaded += ((List<?>) result).size();

			if (task instanceof PageableRequest) {
				endReached = !((PageableRequest) task).hasMore();
			}
		} else {
			endReached = true;
		}
	}

	@Override
	public void showError() {
		((EmptyView) listView.getEmptyView()).showMessage(
				StringIds.loading_fail,
				DrawableResources.icon_no_pending);
	}
	
	@Override
	protected void setupList() {
		super.setupList();
		
		listView.setOnScrollListener(new PendingOrdersScrollListener(this));
	}
	
	@Override
	protected void onLoadFinished() {
		super.onLoadFinished();
		// Cleared only after handleResult has run, because handleResult needs refreshing to
		// replace the list rather than append to it.
		loading = false;
		refreshing = false;
	}
}
