/*
 * Ties a LoginClickListener to the login state. Once loaded, it asks the host activity, reached
 * through the listener's owner, to submit the login.
 */
package com.elririo.ui.activity;

/**
 * Login loader callback: submits the login on load and ignores unload.
 */
class LoginSubmitCallback extends LoginStateHandler {

	
	LoginSubmitCallback(LoginClickListener listener)
	{
		// The superclass gets the same host activity that onLoaded later calls submitLogin on.
		super(listener.owner.hostActivity);
		this.owner = listener;
	}
	LoginClickListener owner;
	
	@Override
	public void onLoaded() {
        this.owner.owner.hostActivity.submitLogin();
		
	}

	@Override
	public void onUnloaded() {
		
	}

}
