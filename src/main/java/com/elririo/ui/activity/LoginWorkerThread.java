/*
 * Background thread that only logs out through LoginManager and leaves any progress indicator as
 * it is.
 */
package com.elririo.ui.activity;

import com.elririo.auth.LoginManager;

class LoginWorkerThread extends Thread
{
	final LoginActivity activity;
	
	LoginWorkerThread(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		LoginManager.getInstance().logout(activity);
	}
}
