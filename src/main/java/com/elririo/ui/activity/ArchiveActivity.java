/*
 * Lists archived wallet items. loadArchive starts a WalletListService for archived tickets, NS
 * offers and gift cards, replacing any request already running. The service's callbacks, which may
 * arrive off the UI thread, are wrapped in task objects and posted with runOnUiThread. A loaded
 * result reaches showOrders, which clears the request reference, fills the adapter and switches
 * the empty view from loading to its empty message. When an item's details screen returns
 * RESULT_OK, the list reloads.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elririo.model.store.WalletItemType;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.TicketListType;
import com.elririo.services.WalletListService;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.TicketListAdapter;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.OrderListView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

/**
 * The archived wallet items (tickets, NS offers, gift cards): the archived counterpart of
 * {@link VouchersActivity}. An item opens its details marked archived, where it can be
 * un-archived; the list then reloads. Service callbacks are posted back with runOnUiThread.
 */
public class ArchiveActivity extends BaseActivity implements ServiceCallback {
	protected TicketListAdapter adapter;
	protected OrderListView listView;
	/**
	 * The request in flight; null after showOrders, cancelled before a new load and on destroy.
	 */
	protected WalletListService archiveRequest;
	protected TitleBar titleBar;

	/**
	 * Static route into the private showOrders for other classes in this package.
	 */
	static void access$2000(ArchiveActivity activity, Object data) {
		// Lets the result tasks in this package show a loaded list through showOrders.
		activity.showOrders(data);
	}

	private void showOrders(Object data) {
		cancelRequest();
		adapter.setItems(data);
		((EmptyView) listView.getEmptyView()).showEmpty(StringIds.no_archived_items, DrawableResources.icon_empty_vouchers);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.archive_list);
		titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
		titleBar.setTitle(StringUtils.getString(StringIds.archive));
		titleBar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.addButton(this, StringUtils.getString(StringIds.refresh), DrawableResources.refresh, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refresh asks for a retryable request; the first load in onCreate does not.
				loadArchive(true);
			}
		}, 3, false);

		adapter = new TicketListAdapter(this);
		listView = (OrderListView) findViewById(ViewIds.archive_list);
		listView.setAdapter(adapter);
		listView.setEmptyView(findViewById(ViewIds.empty_view));
		listView.setOnItemClickListener(new ArchiveItemClickListener(this));
		loadArchive(false);
	}

	protected void loadArchive(boolean retryable) {
		((EmptyView) listView.getEmptyView()).showLoading(StringIds.loading_content);
		titleBar.showProgress();
		if (archiveRequest != null) {
			// A running request is cancelled first so only the newest one stays referenced.
			archiveRequest.cancel();
		}
		archiveRequest = ServiceFactory.getInstance().createWalletListService();
		archiveRequest.setListType(TicketListType.Archived);
		archiveRequest.setTypes(new WalletItemType[] { WalletItemType.Ticket, WalletItemType.NSOffer, WalletItemType.GiftCard });
		archiveRequest.setListener(this);
		archiveRequest.setRetryable(retryable);
		// The service is asked to fall back to cached data when the request fails.
		archiveRequest.setUseCacheOnFailure(true);
		archiveRequest.start();
	}

	protected void cancelRequest() {
		// Drops the reference only; the finished task itself is not cancelled.
		archiveRequest = null;
		titleBar.hideProgress();
	}

	@Override
	public void onRequestError(ServiceTask task, Exception error) {
		// Callbacks may come from a worker thread, so all UI work goes through runOnUiThread.
		runOnUiThread(new ArchiveFailureTask(this, task));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		runOnUiThread(new ArchiveResultTask(this, task, result));
	}

	@Override
	public void onResult(ServiceTask task, Object result) {
		runOnUiThread(new ArchiveUpdateTask(this, task, result));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is ArchiveItemClickListener's: an un-archived item leaves the list.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			loadArchive(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled so that no callback posts to a destroyed screen.
		if (archiveRequest != null) {
			archiveRequest.cancel();
		}
		super.onDestroy();
	}
}
