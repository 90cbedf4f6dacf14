/*
 * Back action for the login title bar. It cancels any running login, detaches the loyalty
 * listener, hides the keyboard and flushes pending fragment transactions.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.utils.FragmentUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.LoyaltyActionListener;

class LoginClickListener implements View.OnClickListener {

    final LoginFragment owner;

	LoginClickListener(LoginFragment container) {
        owner = container;
    }

	@Override
	public void onClick(View v) {
	    if (owner.loginTask != null) {
	        owner.loginTask.cancel();
	        // Clearing the reference lets a later sign-in tap start a new task, since
	        // LoginFragment only attempts a login when no task is set.
	        owner.loginTask = null;
	    }
	    
	    if (AppStateManager.getInstance().isSocialLoyaltyEnabled()) {
            AppStateManager.getInstance().setDataListener((LoyaltyActionListener) null);
        }
	    
	    if (v != null) {
	        owner.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    }
	    FragmentUtils.executePendingTransactions(owner.getActivity());
	}
}
