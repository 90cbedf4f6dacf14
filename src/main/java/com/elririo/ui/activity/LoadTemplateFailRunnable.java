/*
 * Handles a failed template load: clears the pending template request, closes any progress dialog
 * and shows a short failure toast.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class LoadTemplateFailRunnable implements Runnable {
   final VoucherDetailsActivity activity;

   LoadTemplateFailRunnable(VoucherDetailsActivity activity) {
      this.activity = activity;
   }

   public void run() {
      // With the field cleared, a later cancel through VoucherDialogCancelListener finds no
      // request to cancel.
      this.activity.templateRequest = null;
      if(this.activity.progressDialog != null) {
         this.activity.progressDialog.dismiss();
         this.activity.progressDialog = null;
      }

      Toast.makeText(this.activity, StringUtils.getString(StringIds.load_template_fail), Toast.LENGTH_SHORT).show();
   }
}
