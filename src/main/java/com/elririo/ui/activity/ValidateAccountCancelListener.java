/*
 * Abandons account validation: cancels and clears any pending request, then finishes the activity
 * with RESULT_CANCELED. The steps match ValidateAccountCloseListener, so either button leaves the
 * screen the same way.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.view.View;

class ValidateAccountCancelListener implements View.OnClickListener {
   final ValidateAccountActivity activity;

   ValidateAccountCancelListener(ValidateAccountActivity activity) {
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
