/*
 * Dispatches taps on the login screen's buttons: Facebook login goes through LoginManager,
 * credential submission goes through the fragment's form helper, and sign-up or password reset
 * adds a fragment over the activity's content view. After any tap, online or not, the soft
 * keyboard is closed.
 */
package com.elririo.ui.container;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.auth.LoginManager;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.settings.AppStateManager;

class LoginClickListener2 implements View.OnClickListener {

    final LoginFragment2 fragment;

    LoginClickListener2(LoginFragment2 loginFragment2) {
        this.fragment = loginFragment2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
	// While offline, no button acts; only a short toast shows.
	if (!AppStateManager.getInstance().isNetworkConnected()) {
            Toast.makeText(this.fragment.getActivity(), StringIds.general_network_error, Toast.LENGTH_SHORT).show();
        } else if (id == ViewIds.login_with_facebook) {
            // The fragment itself, which implements LoginListener, is passed along with its
            // activity.
            LoginManager.getInstance().login(this.fragment.getActivity(), this.fragment, true, true, true, false);
        } else if (id == ViewIds.sign_up) {
            if (this.fragment.loginHelper != null) {
                // Validation errors left on the user-id and password fields are cleared before the
                // sign-up screen is added on top; the null check skips this when the helper has
                // not been created yet.
                this.fragment.loginHelper.clearError((EditText) this.fragment.rootView.findViewById(ViewIds.uid));
                this.fragment.loginHelper.clearError((EditText) this.fragment.rootView.findViewById(ViewIds.password));
            }
	    FragmentUtils.addFragment(this.fragment.getActivity(), android.R.id.content, LoyaltySignUpFragment.class, null, true, true, LoyaltySignUpFragment.class.getName());
        } else if (id == ViewIds.login_button) {
            // Reads the user-id and password views from the fragment's root view and hands both to
            // the helper for submission.
            this.fragment.loginHelper.submitCredentials((TextView) this.fragment.rootView.findViewById(ViewIds.uid), (TextView) this.fragment.rootView.findViewById(ViewIds.password));
        } else if (id == ViewIds.forgot_password) {
	    FragmentUtils.addFragment(this.fragment.getActivity(), android.R.id.content, PasswordResetFragment.class, null, false, true, PasswordResetFragment.class.getName());
        }
	// This runs after every branch, including the offline toast, so the keyboard closes whatever
	// was tapped; with no focused view there is no window token to hide.
	View focused = this.fragment.getActivity().getCurrentFocus();
	if (focused != null) {
	    ((InputMethodManager)this.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(focused.getWindowToken(), 0);
	}
    }
}
