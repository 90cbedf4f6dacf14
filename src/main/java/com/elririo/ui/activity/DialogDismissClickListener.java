/*
 * Closes the dialog that delivered the click, whatever the button index, and does nothing else.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements android.content.DialogInterface.OnClickListener {
   final VoucherDetailsActivity activity;

   DialogDismissClickListener(VoucherDetailsActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
