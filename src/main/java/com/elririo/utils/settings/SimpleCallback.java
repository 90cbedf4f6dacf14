package com.elririo.utils.settings;

/**
 * A simple callback interface.
 */
public interface SimpleCallback {
	/**
	 * Signals completion only; it carries no result or error.
	 */
	void onComplete(); 
}
