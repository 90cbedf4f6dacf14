/*
 * Runs once the session is ready. It records that the prompt was shown, clears the host's pending
 * session request, hides its progress, then notifies the waiting callback.
 */
package com.elririo.ui.activity;

import com.elririo.utils.settings.AppStateManager;

class SessionReadyRunnable implements Runnable {

	LoginRequestListener parent;
	
	SessionReadyRunnable(LoginRequestListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run() {
    	// Once set, later clicks with a valid session skip the loader.
    	AppStateManager.getInstance().setPromptShown(true);
    	parent.controller.hostActivity.sessionRequest = null;
    	parent.controller.hostActivity.hideProgress();
    	// Called last, after the request is cleared and progress is hidden.
    	parent.callback.onLoaded();				
	}

}
