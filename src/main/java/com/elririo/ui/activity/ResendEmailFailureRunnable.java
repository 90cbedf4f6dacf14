/*
 * Ends a failed resend on screen: closes and clears the progress dialog, then shows the
 * exception's own message in a long toast. The activity stays open.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

class ResendEmailFailureRunnable implements Runnable {
   final Exception exception;
   final ValidateAccountActivity activity;

   ResendEmailFailureRunnable(ValidateAccountActivity activity, Exception exception) {
      this.activity = activity;
      this.exception = exception;
   }

   public void run() {
      if(this.activity.progressDialog != null) {
         this.activity.progressDialog.dismiss();
         this.activity.progressDialog = null;
      }

      Toast.makeText(this.activity, this.exception.getMessage(), Toast.LENGTH_LONG).show();
   }
}
