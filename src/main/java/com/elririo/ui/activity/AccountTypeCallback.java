/*
 * Runs after loading finishes. It turns the app's supported authentication types into four flags
 * on the controller's host activity. It then posts HideLoginViewsTask to the UI thread, which
 * hides each login view whose flag is still false. Finally it starts a login through LoginManager.
 * When loading fails, it starts the same login without touching the flags.
 */
package com.elririo.ui.activity;

import com.elririo.model.AccountType;
import com.elririo.auth.LoginManager;
import com.elririo.utils.settings.AppStateManager;

class AccountTypeCallback extends LoginStateHandler {

	
	AccountTypeCallback(LoginScreenController controller, LoginActivity activity)
	{
		super(controller.hostActivity);
		this.controller = controller;
		this.activity3 = activity;
	}
	LoginScreenController controller;
	LoginActivity activity3;
	@Override
	public void onLoaded() {
        // All four flags are set before the hide task is posted, because HideLoginViewsTask reads
        // them. This method only ever sets them to true.
        if (AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.Anonymous)) {
        	this.controller.hostActivity.shouldRetry = true;
        }
        if (AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.Facebook)) {
        	this.controller.hostActivity.hasPendingAction = true;
        }

        if (AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.Signup)) {
        	this.controller.hostActivity.isLoggingIn = true;
        }
        if (AppStateManager.getInstance().getSupportedAuthenticationTypes().contains(AccountType.WhiteLabel)) {
        	this.controller.hostActivity.hasSession = true;
        }
        // Switch back on UI thread.
        this.controller.hostActivity.runOnUiThread(new HideLoginViewsTask(this));
        
        LoginManager.getInstance().login(this.activity3, this.activity3, false, true, false, true);		
	}

	@Override
	public void onUnloaded() {
        LoginManager.getInstance().login(this.activity3, this.activity3, false, true, false, true);
	}

}
