/*
 * Shows a short failure toast when an archive change fails, choosing the wording from the
 * activity's current archived flag.
 */
package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;

class ArchiveFailRunnable implements Runnable {
   final VoucherDetailsActivity activity;

   ArchiveFailRunnable(VoucherDetailsActivity activity) {
      this.activity = activity;
   }

   public void run() {
      int messageId;
      // A set flag means the failed call was an un-archive, so the un-archive message is chosen.
      if(this.activity.archived) {
         messageId = StringIds.un_archive_item_fail;
      } else {
         messageId = StringIds.archive_item_fail;
      }

      Toast.makeText(this.activity, messageId, Toast.LENGTH_SHORT).show();
   }
}
