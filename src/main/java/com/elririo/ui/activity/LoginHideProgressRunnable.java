/*
 * Tells the login flow that loading has finished; LoginScreenController answers by showing the
 * login form.
 */
package com.elririo.ui.activity;

class LoginHideProgressRunnable implements Runnable
{
	final LoginActivity activity;
	
	LoginHideProgressRunnable(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.loginFlow.onLoaded();
	}
}
