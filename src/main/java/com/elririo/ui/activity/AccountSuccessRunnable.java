/*
 * Runs on the UI thread after AccountServiceCallback posts it, and asks the owning AccountActivity
 * to refresh its screen.
 */
package com.elririo.ui.activity;

class AccountSuccessRunnable implements Runnable
{
	final AccountServiceCallback parent;
	
	AccountSuccessRunnable(final AccountServiceCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		parent.activity.refreshScreen();
	}
}
