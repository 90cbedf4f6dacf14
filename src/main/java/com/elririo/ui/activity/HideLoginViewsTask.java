/*
 * Runs on the UI thread after AccountTypeCallback has set the host activity's flags. It hides each
 * login option whose flag is false and drops the controller's reference to that view.
 */
package com.elririo.ui.activity;

import android.view.View;

class HideLoginViewsTask implements Runnable {

	HideLoginViewsTask(AccountTypeCallback parent)
	{
		this.parent = parent;
	}
	AccountTypeCallback parent;
	@Override
	public void run() {
        // Each view is nulled after hiding, so a later run skips it and this task never touches it
        // again.
        if (!this.parent.controller.hostActivity.shouldRetry && this.parent.controller.loginAsGuestView != null) {
            this.parent.controller.loginAsGuestView.setVisibility(View.GONE);
            this.parent.controller.loginAsGuestView = null;
        }
        if (!this.parent.controller.hostActivity.hasPendingAction && this.parent.controller.facebookLoginView != null) {
            this.parent.controller.facebookLoginView.setVisibility(View.GONE);
            this.parent.controller.facebookLoginView = null;
        }
        if (!this.parent.controller.hostActivity.isLoggingIn && this.parent.controller.signUpView != null) {

            this.parent.controller.signUpView.setVisibility(View.GONE);
            this.parent.controller.signUpView = null;

        }
        if (!this.parent.controller.hostActivity.hasSession && this.parent.controller.brandLayout != null) {
            // The brand layout is made INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            this.parent.controller.brandLayout.setVisibility(View.INVISIBLE);
            this.parent.controller.brandLayout = null;
        }			
	}

}
