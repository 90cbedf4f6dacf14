/*
 * Dispatches taps on the login screen by view id. Two ids start a LoginManager login with
 * different flags, passing the activity as both arguments. Two ids add a fragment over the content
 * view, tagged with its class name. The login button submits the uid and password fields.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.auth.LoginManager;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.LoyaltySignUpFragment;
import com.elririo.ui.container.PasswordResetFragment;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.settings.AppStateManager;

class UpgradeSessionClickListener implements View.OnClickListener {
   final UpgradeSessionActivity activity;

   UpgradeSessionClickListener(UpgradeSessionActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // Ids not matched below are ignored, even when online.
      int viewId = view.getId();
      // Every action needs a network. Offline, any tap shows only the network error toast.
      if(AppStateManager.getInstance().isNetworkConnected()) {
         if(viewId == ViewIds.login_with_facebook) {
            LoginManager.getInstance().login(this.activity, this.activity, true, true, true, false);
         } else if(viewId == ViewIds.sign_up) {
            // Hides the keyboard for both fields before the sign-up fragment covers them; this
            // step is skipped when there is no auth helper.
            if(this.activity.authHelper != null) {
               EditText uidField = (EditText)this.activity.findViewById(ViewIds.uid);
               this.activity.authHelper.hideKeyboard(uidField);
               EditText passwordField = (EditText)this.activity.findViewById(ViewIds.password);
               this.activity.authHelper.hideKeyboard(passwordField);
            }

            Class fragmentClass = LoyaltySignUpFragment.class;
            // The two fragment additions differ only in the fifth flag: true for sign-up and false
            // for password reset.
            FragmentUtils.addFragment(this.activity, android.R.id.content, fragmentClass, null, true, true, fragmentClass.getName());
         } else if(viewId == ViewIds.login_button) {
            TextView uidView = (TextView)this.activity.findViewById(ViewIds.uid);
            TextView passwordView = (TextView)this.activity.findViewById(ViewIds.password);
            // The entered values are read from the views and handed to the helper, which does the
            // submit.
            this.activity.authHelper.submitCredentials(uidView, passwordView);
         } else if(viewId == ViewIds.forgot_password) {
            Class fragmentClass = PasswordResetFragment.class;
            FragmentUtils.addFragment(this.activity, android.R.id.content, fragmentClass, null, false, true, fragmentClass.getName());
         } else if(viewId == ViewIds.login_as_guest) {
            LoginManager.getInstance().login(this.activity, this.activity, false, true, false, false);
         }
      } else {
         // This overload of makeText takes the string resource id directly.
         Toast.makeText(this.activity, StringIds.general_network_error, Toast.LENGTH_SHORT).show();
      }

   }
}
