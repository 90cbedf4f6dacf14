/*
 * Cancels the request captured at construction when its dialog is cancelled, skipping a null
 * request. The activity's own request fields are left as they are.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

import com.elririo.services.UrlService;

class VoucherTaskCancelListener implements DialogInterface.OnCancelListener {
   final VoucherDetailsActivity activity;
   final UrlService request;

   VoucherTaskCancelListener(VoucherDetailsActivity activity, UrlService request) {
      this.activity = activity;
      this.request = request;
   }

   public void onCancel(DialogInterface dialog) {
      if(this.request != null) {
         this.request.cancel();
      }

   }
}
