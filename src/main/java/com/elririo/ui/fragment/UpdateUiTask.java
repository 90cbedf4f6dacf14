/*
 * Posted for onResult callbacks, and runs the same steps as SuccessUiTask. onLoadFinished comes
 * last because it clears refreshing, which handleResult reads.
 */
package com.elririo.ui.fragment;

import com.elririo.services.ServiceTask;

class UpdateUiTask implements Runnable {
	final PlacedOrderListFragment fragment;
	final ServiceTask task;
	final Object result;

	UpdateUiTask(PlacedOrderListFragment fragment, ServiceTask task,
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
