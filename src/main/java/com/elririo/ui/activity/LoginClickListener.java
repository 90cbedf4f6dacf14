/*
 * Handles clicks on the login screen's buttons by view id. While offline, it only shows a network
 * error toast. The Facebook and guest buttons start a LoginManager login directly. Sign-up and
 * login first check whether the prompt has been shown and the app info cache is usable. If so they
 * act at once; otherwise they run the controller's loader with a callback that acts when loading
 * finishes. Forgot password adds a password reset fragment over the content view.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elririo.auth.LoginManager;
import com.elririo.services.ServiceFactory;
import com.elririo.ui.container.PasswordResetFragment;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.settings.AppStateManager;

class LoginClickListener implements View.OnClickListener {

	LoginClickListener(LoginScreenController controller)
	{
		this.owner = controller;
	}
	
	LoginScreenController owner;

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (AppStateManager.getInstance().isNetworkConnected()) {
            if (id == ViewIds.login_with_facebook) {
                // loginAttempted is set for Facebook, sign-up and login, but not for guest or
                // forgot password.
                this.owner.hostActivity.loginAttempted = true;

                // FB
                LoginManager.getInstance().login(this.owner.activity, this.owner.activity, AppStateManager.getInstance().isAnonymousTokenIsRequired(), true, true, false);
            }

    		// Signup
    		else if (id == ViewIds.sign_up) {
    			this.owner.hostActivity.loginAttempted = true;

    			// Validate the uid and password fields.
			    if(this.owner.hostActivity.fieldValidator !=null){
				    // Validation runs only when a field validator exists, and its outcome does not
				    // stop the sign-up path below.
				    EditText uidEdit = ((EditText) this.owner.hostActivity.findViewById(ViewIds.uid));
					this.owner.hostActivity.fieldValidator.validateField(uidEdit);

				    EditText passwordEdit = ((EditText) this.owner.hostActivity.findViewById(ViewIds.password));
					this.owner.hostActivity.fieldValidator.validateField(passwordEdit);
			    }

    			// Show the register fragment directly if the session is already valid.
    			boolean authorize = AppStateManager.getInstance().isPromptShown();

    			// The cache check is made on a freshly created app info request. When it fails,
    			// SignUpCallback shows the register fragment from onLoaded instead.
    			if (authorize && ServiceFactory.getInstance().createAppInfoRequest().isCacheUsable(true)) {
    				this.owner.hostActivity.showRegisterFragment();
    			} else {
    				
    				this.owner.runLoader(new SignUpCallback(this));
    			}
    		}

            else if (id == ViewIds.login_button) {
                this.owner.hostActivity.loginAttempted = true;

                // prepareLogin runs before the session check, so both the direct and the deferred
                // submit follow it.
                this.owner.hostActivity.prepareLogin();

                // Submit the login directly if the session is already valid.
                boolean authorize = AppStateManager.getInstance()
                        .isPromptShown();

                if (authorize && ServiceFactory.getInstance().createAppInfoRequest()
                            .isCacheUsable(true))
                    this.owner.hostActivity.submitLogin();
                else {
                    // Same two-path pattern as sign-up; LoginSubmitCallback submits once loading
                    // finishes.
                    this.owner.runLoader(new LoginSubmitCallback(this));
                }
            } else if (id == ViewIds.login_as_guest) {
                // Guest login passes false as the last flag, where AccountTypeCallback passes
                // true; the other flags match.
                LoginManager.getInstance().login(this.owner.activity, this.owner.activity, false, true, false, false);

            }
            // Forgot password
            else if (id == ViewIds.forgot_password) {
                // Add reset fragment.
                FragmentUtils.addFragment(this.owner.hostActivity,
                        android.R.id.content, PasswordResetFragment.class, null, false, true, PasswordResetFragment.class.getName());
            }
        } else
            // Not connected: toast an error.
            Toast.makeText(this.owner.hostActivity, StringIds.general_network_error, Toast.LENGTH_SHORT).show();
    }

}
