/*
 * Refreshes the account screen after a service request finishes. On success it reads the current
 * user from the shared app state. If a user exists and the activity's user details view is set, it
 * posts an AccountUpdateRunnable to the UI thread. Request errors are ignored.
 */
package com.elririo.ui.activity;

import com.elririo.model.UserInfo;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.utils.settings.AppStateManager;

class AccountRefreshListener implements ServiceListener {

	final AccountActivity activity;
	
    AccountRefreshListener(AccountActivity accountActivity) {
		this.activity = accountActivity;
	}

	@Override
    public void onRequestError(ServiceTask request, Exception error) {
    }

    @Override
    public void onRequestSuccess(ServiceTask request, Object result) {

        UserInfo user = AppStateManager.getInstance().getUserInfo();
        boolean didLoadUser = user != null;
        // Refresh the UI on the UI thread once the user is loaded.
        if (didLoadUser && this.activity.userDetailsView != null) {
        	this.activity.runOnUiThread(new AccountUpdateRunnable(this));
        }

    }

}
