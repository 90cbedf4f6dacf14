/*
 * Turns a login failure into a short toast. Server errors are mapped by their JSON code.
 * Certificate pinning failures, direct or as the cause, get the certificate message, and any other
 * exception gets the general network error.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.services.CertificatePinningException;
import com.elririo.ui.StringIds;
import com.elririo.utils.AlertServerException;

class ShowErrorRunnable implements Runnable {
   final Exception exception;
   final UpgradeSessionActivity activity;

   ShowErrorRunnable(UpgradeSessionActivity activity, Exception exception) {
      this.activity = activity;
      this.exception = exception;
   }

   public void run() {
      String message;
      if(this.exception instanceof AlertServerException) {
         // optInt returns 0 when code is missing, which falls through to the default message.
         // Codes 836 and 837 share one message.
         switch(((AlertServerException)this.exception).getErrorJson().optInt("code")) {
         case 832:
            message = this.activity.getString(StringIds.invalid_login_format);
            break;
         case 836:
         case 837:
            message = this.activity.getString(StringIds.invalid_account_or_password);
            break;
         default:
            message = this.activity.getString(StringIds.non_user_generated_errors);
         }
      } else if(!(this.exception instanceof CertificatePinningException) && (this.exception.getCause() == null || !(this.exception.getCause() instanceof CertificatePinningException))) {
         message = this.activity.getString(StringIds.general_network_error);
      } else {
         message = this.activity.getString(StringIds.invalid_certificate_msg);
      }

      Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
   }
}
