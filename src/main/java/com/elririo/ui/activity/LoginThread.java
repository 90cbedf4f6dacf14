/*
 * Background thread that logs out through LoginManager and then hides the activity's progress
 * indicator.
 */
package com.elririo.ui.activity;

import com.elririo.auth.LoginManager;

class LoginThread extends Thread
{
	final LoginActivity activity;
	
	LoginThread(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		LoginManager.getInstance().logout(activity);
		activity.hideProgress();
	}
}
