/*
 * Opens an SMS composer whatever the request's outcome. Both callbacks dismiss and clear the
 * progress dialog, then post a runnable to the UI thread. On success that is
 * VoucherSmsIntentRunnable with the result; on failure it is VoucherSmsOfferRunnable with the
 * failed task, which uses the request's own URL instead.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;

class VoucherSmsCallback implements ServiceListener {
   final VoucherDetailsActivity activity;

   VoucherSmsCallback(VoucherDetailsActivity activity) {
      this.activity = activity;
   }

   public void onRequestError(ServiceTask task, Exception exception) {
      if(this.activity.progressDialog != null) {
         this.activity.progressDialog.dismiss();
         this.activity.progressDialog = null;
      }

      this.activity.runOnUiThread(new VoucherSmsOfferRunnable(this, task));
   }

   public void onRequestSuccess(ServiceTask task, Object result) {
      if(this.activity.progressDialog != null) {
         this.activity.progressDialog.dismiss();
         this.activity.progressDialog = null;
      }

      this.activity.runOnUiThread(new VoucherSmsIntentRunnable(this, result));
   }
}
