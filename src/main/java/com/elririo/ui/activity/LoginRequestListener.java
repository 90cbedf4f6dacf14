package com.elririo.ui.activity;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;

class LoginRequestListener implements ServiceListener {

	LoginScreenController controller;
	LoginStateHandler callback;
	
	LoginRequestListener(LoginScreenController controller, LoginStateHandler callback)
	{
		this.controller = controller;
		this.callback = callback;
	}
	
    @Override
    public void onRequestError(ServiceTask task, Exception error) {
    	// Runs on the calling thread; only onRequestSuccess is posted to the UI thread.
    	this.controller.hostActivity.showError(error);
    	this.controller.hostActivity.hideProgress();
    	// The callback gets onUnloaded on failure and onLoaded on success, through
    	// SessionReadyRunnable.
    	this.callback.onUnloaded();
    }

    @Override
    public void onRequestSuccess(ServiceTask request, Object result) {
        this.controller.hostActivity.runOnUiThread(new SessionReadyRunnable(this));

    }

}
