/*
 * Shows a cancelable loading dialog, with the activity as its cancel listener, only while a login
 * is in progress and no dialog exists yet.
 */
package com.elririo.ui.activity;

import android.app.ProgressDialog;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class ShowProgressRunnable implements Runnable {
   final UpgradeSessionActivity activity;

   ShowProgressRunnable(UpgradeSessionActivity activity) {
      this.activity = activity;
   }

   public void run() {
      // The lock makes the check and the assignment one step, so two runs never both create a
      // dialog.
      synchronized(this.activity) {
         if(this.activity.loginInProgress && this.activity.dialog == null) {
            this.activity.dialog = ProgressDialog.show(this.activity, "", StringUtils.getString(StringIds.loading_wait), true, true, this.activity);
         }
      }
   }
}
