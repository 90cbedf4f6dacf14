/*
 * After a successful resend, closes the progress dialog, confirms with a long toast and records
 * RESULT_OK.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class ResendEmailSuccessRunnable implements Runnable {
   final ValidateAccountActivity activity;

   ResendEmailSuccessRunnable(ValidateAccountActivity activity) {
      this.activity = activity;
   }

   public void run() {
      if(this.activity.progressDialog != null) {
         this.activity.progressDialog.dismiss();
         this.activity.progressDialog = null;
      }

      Toast.makeText(this.activity, StringUtils.getString(StringIds.validation_email_resent), Toast.LENGTH_LONG).show();
      // The activity is not finished here. The result is delivered only when it finishes later,
      // and the cancel and close listeners overwrite it with RESULT_CANCELED.
      this.activity.setResult(Activity.RESULT_OK);
   }
}
