/*
 * Tells the login flow that loading began; LoginScreenController then hides or shows the form
 * according to isBusy.
 */
package com.elririo.ui.activity;

class LoginStopSpinnerRunnable implements Runnable
{
	final LoginActivity activity;
	
	LoginStopSpinnerRunnable(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.loginFlow.onUnloaded();
	}
}
