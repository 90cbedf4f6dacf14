/*
 * Base for handlers told when login loading finishes or starts, each bound to the LoginActivity
 * given at construction.
 */
package com.elririo.ui.activity;

abstract class LoginStateHandler
{
	final LoginActivity activity;
	
	LoginStateHandler(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	public abstract void onLoaded();
	
	public abstract void onUnloaded();
}
