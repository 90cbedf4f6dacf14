/*
 * Applies a successful list result on the UI thread. It merges the result through handleResult,
 * gives orders to the adapter, sets the empty message and then ends the load.
 */
package com.elririo.ui.fragment;

import com.elririo.services.ServiceTask;

class SuccessUiTask implements Runnable {
	final PlacedOrderListFragment fragment;
	final ServiceTask task;
	final Object result;

	SuccessUiTask(PlacedOrderListFragment fragment, ServiceTask task,
				  Object result) {
		this.fragment = fragment;
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		fragment.handleResult(task, result);
		fragment.adapter.setItems(fragment.orders);
		fragment.adapter.notifyDataSetChanged();
		fragment.showEmpty();
		fragment.onLoadFinished();
	}
}
