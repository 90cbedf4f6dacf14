/*
 * Lists completed receipts, ten per page, in a PlacedOrderListFragment tab. createTask delegates
 * to createReceiptTask, which builds the receipts service. Results reach handleResult through the
 * base class UI tasks and are merged into orders page by page, and ReceiptsScrollListener reads
 * the paging flags under a lock on this fragment to request more.
 */
package com.elririo.ui.fragment;

import android.content.Intent;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.services.CachedApiRequest;
import com.elririo.services.ReceiptsListService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.PageableRequest;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.StringIds;
import com.elririo.ui.activity.ReceiptDetailsActivity;
import com.elririo.ui.container.PlacedOrderListAdapter;
import com.elririo.ui.container.ReceiptAdapter;
import com.elririo.ui.view.EmptyView;
import com.elririo.utils.StringUtils;

import java.util.List;

public class ReceiptsFragment extends PlacedOrderListFragment {

	/**
	 * Raised by ReceiptsScrollListener at the end of the list, and consumed when scrolling goes
	 * idle.
	 */
	boolean hasMore = false;
	/**
	 * Set when a result is not a list or the task reports no more pages. It is reset only when
	 * paging restarts.
	 */
	boolean endReached = false;
	boolean loading = false;
	protected boolean refreshing = false;
	
	protected int page = 0;
	/**
	 * Counts every element of each result list, even elements that are not PlacedOrder. The scroll
	 * listener uses it for its threshold.
	 */
	int totalLoaded = 0;

	@Override
	protected ServiceTask createTask(boolean forceLoad) {
		return createReceiptTask(forceLoad);
	}

	@Override
	protected PlacedOrderListAdapter createAdapter() {
		return new ReceiptAdapter(getActivity());
	}

	@Override
	protected void onOrderClick(PlacedOrder order) {
		Intent intent = new Intent(getActivity(), ReceiptDetailsActivity.class);
		intent.putExtra("placed order", order);
		startActivity(intent);
	}

	@Override
	public String getTitle() {
		return StringUtils.getString(StringIds.complete);
	}
	
	@Override
	protected void loadOrders(boolean forceLoad) {
		super.loadOrders(forceLoad);
		
		// Set after the task starts, under the lock the scroll listener uses.
		synchronized(this) {
			loading = true;
		}
	}

	@Override
	public void showEmpty() {
		((EmptyView) listView.getEmptyView()).showMessage(
				StringIds.no_receipts,
				DrawableResources.icon_empty_receipts);
	}

	@Override
	protected void handleResult(ServiceTask task, Object result) {
		// On an empty list or a forced load, paging restarts. The page counter ends at 1 after
		// this result, so the next scroll load asks for page 2.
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

			// Only a PageableRequest can say whether more pages remain; other tasks leave
			// endReached unchanged.
			if (task instanceof PageableRequest) {
				endReached = !((PageableRequest) task).hasMore();
			}
		} else {
			endReached = true;
		}
	}

	/**
	 * A forced load sets refreshing so the next result replaces the list. Otherwise the page number
	 * is page + 1: with page 2, 3 is passed. Forced loads are retryable and skip the cache, and
	 * the cache is used when a request fails.
	 */
	protected CachedApiRequest createReceiptTask(boolean forceLoad) {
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

		ReceiptsListService task = ServiceFactory.getInstance()
				.createReceiptsListService();

		task.setListener(this);
		task.setRetryable(forceLoad);
		task.setCacheable(!forceLoad);
		task.setPageSize(10);
		task.setPageNumber(pageNumber);
		task.setUseCacheOnFailure(true);

		return task;
	}

	@Override
	public void showError() {
		((EmptyView) listView.getEmptyView()).showMessage(
				StringIds.loading_fail,
				DrawableResources.icon_empty_receipts);
	}
	
	@Override
	protected void setupList() {
		super.setupList();
		
		listView.setOnScrollListener(new ReceiptsScrollListener(this));
	}
	
	@Override
	protected void onLoadFinished() {
		super.onLoadFinished();
		// Cleared after handleResult, which relies on refreshing to replace the list.
		loading = false;
		refreshing = false;
	}
}
