/*
 * After user info loads, dismisses the dialog and makes the login button unclickable. It then
 * starts a session check that reports back to the fragment.
 */
package com.elririo.ui.container;

import com.elririo.utils.FBActionHelper;

class LoginSuccessTask implements Runnable {
	final LoginRequestCallback owner;

	LoginSuccessTask(LoginRequestCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		owner.progressDialog.dismiss();
		owner.clickedView.setClickable(false);
		FBActionHelper.checkSession(owner.owner.getActivity(), true, owner.owner);
	}
}
