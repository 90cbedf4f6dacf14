/*
 * Dismisses the login progress dialog on the UI thread after the user-info request fails.
 */
package com.elririo.ui.container;

class LoginFailureTask implements Runnable {
	final LoginRequestCallback owner;

	LoginFailureTask(LoginRequestCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		owner.progressDialog.dismiss();
	} 
}
