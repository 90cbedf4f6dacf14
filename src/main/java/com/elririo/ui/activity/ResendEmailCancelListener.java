/*
 * Cancels the activity's pending resend request when the progress dialog is cancelled. The request
 * is read at cancel time, and the field is left set.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class ResendEmailCancelListener implements DialogInterface.OnCancelListener {
   final ResendEmailClickListener owner;

   ResendEmailCancelListener(com.elririo.ui.activity.ResendEmailClickListener owner) {
      this.owner = owner;
   }

   public void onCancel(DialogInterface dialog) {
      if(this.owner.activity.pendingRequest != null) {
         this.owner.activity.pendingRequest.cancel();
      }

   }
}
