/*
 * Loader callback for sign-up. It shows the register fragment once loading finishes and does
 * nothing if loading fails.
 */
package com.elririo.ui.activity;

class SignUpCallback extends LoginStateHandler {

	
	SignUpCallback(LoginClickListener listener)
	{
		super(listener.owner.hostActivity);
		this.owner = listener;
	}
	LoginClickListener owner;
	
	@Override
	public void onLoaded() {
		this.owner.owner.hostActivity.showRegisterFragment();		
		
	}

	@Override
	public void onUnloaded() {
		
	}

}
