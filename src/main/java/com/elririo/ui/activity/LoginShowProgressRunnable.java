/*
 * While the activity is busy, hides the login form and shows a single loading dialog, under the
 * same activity lock that LoginDismissProgressRunnable takes.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class LoginShowProgressRunnable implements Runnable
{
	final LoginActivity activity;
	
	LoginShowProgressRunnable(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		synchronized (activity)
		{
			if (activity.isBusy)
			{
				activity.loginFlow.onUnloaded();
				
				// A dialog is created only if none exists, so repeated calls do not stack; it can
				// be cancelled, and the activity acts as its cancel listener.
				if (activity.loadingDialog == null)
					activity.loadingDialog = ProgressDialog.show(activity, "", StringUtils.getString(StringIds.loading_wait), true, true, activity);
			}
		}
	}
}
