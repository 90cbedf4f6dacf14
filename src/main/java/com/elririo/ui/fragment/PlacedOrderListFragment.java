/*
 * Base class for tabbed order lists. It owns the list view, the adapter, the orders list and at
 * most one tracked ServiceTask. onCreateView builds the list through setupList, and onResume then
 * decides whether to load. Service callbacks are posted to the UI thread as ErrorUiTask,
 * SuccessUiTask or UpdateUiTask, which call the subclass handleResult and the empty or error
 * views, and then onLoadFinished.
 */
package com.elririo.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.services.OrdersListService;
import com.elririo.services.ReceiptsListService;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.PlacedOrdersActivity;
import com.elririo.ui.container.PlacedOrderListAdapter;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.PlacedOrderListView;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

public abstract class PlacedOrderListFragment extends Fragment implements
		ServiceCallback {

	private View rootView;
	/**
	 * True until the first loadOrders call. So onResume loads once without forcing, and later
	 * resumes load only when a reload has been flagged.
	 */
	private boolean firstLoad = true;
	private boolean loaded = false;

	private boolean reloadPending = false;

	protected List<PlacedOrder> orders = new ArrayList<PlacedOrder>();

	protected abstract ServiceTask createTask(boolean retryable);

	protected abstract PlacedOrderListAdapter createAdapter();

	/**
	 * Read from the is_last_tab argument. Only the last tab clears the global likes sync flag, so
	 * other tabs can still see it set.
	 */
	private boolean isLastTab = true;

	protected abstract void onOrderClick(PlacedOrder order);

	PlacedOrderListAdapter adapter;

	protected PlacedOrderListView listView;

	private ServiceTask currentTask;

	public abstract String getTitle();

	/**
	 * A forced reload runs if the app state asks for a likes sync or setReloadPending(true) was
	 * called. Otherwise only the first resume loads.
	 */
	private void checkAndRefresh() {
		if (AppStateManager.getInstance().isLikesSyncNeeded()
				|| reloadPending) {
			loadOrders(true);
			if (isLastTab) {
				AppStateManager.getInstance().setLikesSyncNeeded(false);
			}
			reloadPending = false;
		} else if (firstLoad) {
			loadOrders(false);
		}
	}

	@Override
	public void onRequestError(final ServiceTask task, final Exception e) {
		// Only order and receipt list tasks are handled, and nothing is posted while the fragment
		// has no activity.
		if (task instanceof OrdersListService
				|| task instanceof ReceiptsListService) {
			final FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(new ErrorUiTask(this));
			}
		}
	}

	@Override
	public void onRequestSuccess(final ServiceTask task, final Object result) {
		if (task instanceof OrdersListService
				|| task instanceof ReceiptsListService) {
			final FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(
						new SuccessUiTask(this, task, result));
			}
		}
	}

	private TitleBar titleBar;

	public void setTitleBar(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onResult(ServiceTask task, Object result) {
		if (task instanceof OrdersListService
				|| task instanceof ReceiptsListService) {
			final FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(
						new UpdateUiTask(this, task, result));
			}
		}
	}

	/**
	 * Needs listView from setupList, because the empty view is switched to its loading state here.
	 * Any running task is cancelled and dropped first, so at most one task is tracked.
	 */
	protected void loadOrders(boolean forceLoad) {
		if (currentTask != null) {
			currentTask.cancel();
			currentTask = null;
		}
		if (titleBar != null) {
			titleBar.showProgress();
		}
		
		((EmptyView) listView.getEmptyView()).showLoading(StringIds.loading);
		currentTask = createTask(forceLoad);
		currentTask.start();
		firstLoad = false;
	}

	public abstract void showEmpty();

	protected abstract void handleResult(ServiceTask task, Object result);

	public void setReloadPending(boolean reloadPending) {
		this.reloadPending = reloadPending;
	}

	public abstract void showError();

	protected void setupList() {
		adapter = createAdapter();

		listView = (PlacedOrderListView) rootView
				.findViewById(ViewIds.placed_order_list);

		listView.setAdapter(adapter);

		listView.setEmptyView(rootView.findViewById(ViewIds.empty_view));

		listView.setOnItemClickListener(new PlacedOrderClickListener(this));
		
		loaded = true;
	}

	/**
	 * Clears the tracked task and hides the title bar progress. Subclasses reset their own flags
	 * after calling this.
	 */
	protected void onLoadFinished() {
		currentTask = null;
		if (titleBar != null) {
			titleBar.hideProgress();
		}
	}

	/**
	 * Empties the adapter at once, then forces a load from page one.
	 */
	public void reload() {
		if (adapter != null) {
			adapter.setItems(null);
			adapter.notifyDataSetChanged();
		}
		loadOrders(true);
	}

	public boolean isLoaded() {
		return loaded;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() instanceof PlacedOrdersActivity) {
			titleBar = ((PlacedOrdersActivity) getActivity()).getLabel();
		}
		
		if (getArguments() != null) {
			// Defaults to true when the argument is absent.
			isLastTab = getArguments().getBoolean("is_last_tab", true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(LayoutIds.placed_order_list, container,
				false);

		// This runs before onResume, and the load there depends on listView being set.
		setupList();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		checkAndRefresh();
		
	}

}
