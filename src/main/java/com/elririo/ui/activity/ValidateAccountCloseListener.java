/*
 * Closes the validation screen. Any pending request is cancelled and cleared first, and
 * RESULT_CANCELED is returned, exactly as ValidateAccountCancelListener does.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.view.View;

class ValidateAccountCloseListener implements android.view.View.OnClickListener {
   final ValidateAccountActivity activity;

   ValidateAccountCloseListener(ValidateAccountActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      if(this.activity.pendingRequest != null) {
         this.activity.pendingRequest.cancel();
         this.activity.pendingRequest = null;
      }

      this.activity.setResult(Activity.RESULT_CANCELED);
      this.activity.finish();
   }
}
