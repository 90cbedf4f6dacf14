/*
 * Listens to a voucher request and only logs its outcome. Both callbacks close the activity's
 * progress dialog, then post a runnable to the UI thread. That runnable logs the tag with the
 * request URL on error or with the result on success.
 */
package com.elririo.ui.activity;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;

class VoucherMessageCallback implements ServiceListener {
   final VoucherDetailsActivity activity;
   final String tag;

   VoucherMessageCallback(VoucherDetailsActivity activity, String tag) {
      this.activity = activity;
      this.tag = tag;
   }

   public void onRequestError(ServiceTask task, Exception exception) {
      // The dialog is dismissed on the callback's own thread; only the logging goes through
      // runOnUiThread.
      if(this.activity.progressDialog != null) {
         this.activity.progressDialog.dismiss();
         this.activity.progressDialog = null;
      }

      this.activity.runOnUiThread(new VoucherErrorLogRunnable(this, task));
   }

   public void onRequestSuccess(ServiceTask task, Object result) {
      if(this.activity.progressDialog != null) {
         this.activity.progressDialog.dismiss();
         this.activity.progressDialog = null;
      }

      this.activity.runOnUiThread(new VoucherLogRunnable(this, result));
   }
}
