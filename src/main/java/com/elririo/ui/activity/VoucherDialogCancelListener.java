/*
 * When its dialog is cancelled, cancels the activity's template request and clears the field, so a
 * second cancel does nothing.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class VoucherDialogCancelListener implements DialogInterface.OnCancelListener {
   final VoucherDetailsActivity activity;

   VoucherDialogCancelListener(VoucherDetailsActivity activity) {
      this.activity = activity;
   }

   public void onCancel(DialogInterface dialog) {
      if(this.activity.templateRequest != null) {
         this.activity.templateRequest.cancel();
         this.activity.templateRequest = null;
      }

   }
}
