/*
 * Resumes the login by calling continueLogin(false) on the activity, wrapped as a Runnable that
 * can be posted.
 */
package com.elririo.ui.activity;

class LoginShowFormRunnable implements Runnable
{
	final LoginActivity activity;
	
	LoginShowFormRunnable(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.continueLogin(false);
	}
}
