/*
 * Starts a resend of the validation email. It shows a cancelable progress dialog wired to
 * ResendEmailCancelListener, cancels any request already pending, and starts a new one that
 * reports back to the activity.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.elririo.services.ServiceFactory;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class ResendEmailClickListener implements View.OnClickListener {
   final ValidateAccountActivity activity;

   ResendEmailClickListener(ValidateAccountActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.progressDialog = ProgressDialog.show(this.activity, "", StringUtils.getString(StringIds.resending_validation_email), true, true);
      this.activity.progressDialog.setOnCancelListener(new ResendEmailCancelListener(this));
      // Cancelling the old request first means pendingRequest only ever holds the newest resend.
      if(this.activity.pendingRequest != null) {
         this.activity.pendingRequest.cancel();
         this.activity.pendingRequest = null;
      }

      this.activity.pendingRequest = ServiceFactory.getInstance().createResendConfirmationService();
      this.activity.pendingRequest.setListener(this.activity);
      this.activity.pendingRequest.start();
   }
}
