/*
 * Runs on the UI thread after a failed list request: it ends the load first, then shows the error
 * message.
 */
package com.elririo.ui.fragment;

class ErrorUiTask implements  Runnable {
	final PlacedOrderListFragment fragment;

	ErrorUiTask(PlacedOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onLoadFinished();
		fragment.showError();
	}
}
