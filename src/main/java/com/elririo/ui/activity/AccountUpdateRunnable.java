/*
 * Runs the account screen's header refresh by calling updateUserDetails on the activity that the
 * given listener holds.
 */
package com.elririo.ui.activity;

/** Shows the reloaded user in the account screen's header. */
class AccountUpdateRunnable implements Runnable {

	final AccountRefreshListener listener;

	AccountUpdateRunnable(AccountRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.updateUserDetails();
	}
}
