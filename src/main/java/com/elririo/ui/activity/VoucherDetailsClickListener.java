/*
 * Forwards every click on its view to the activity's handleActionClick, ignoring which view was
 * clicked.
 */
package com.elririo.ui.activity;

import android.view.View;

class VoucherDetailsClickListener implements View.OnClickListener {
   final VoucherDetailsActivity activity;

   VoucherDetailsClickListener(VoucherDetailsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.handleActionClick();
   }
}
