package com.elririo.ui.container;

import android.os.Bundle;

/**
 * An interface to listen to actions from fragments
 * 
 */
public interface ActionCallback {

	/**
	 * The source fragment is named by a string and the action by an int code.
	 */
	public void onAction(String fragment, int action, Bundle args);
}
