/*
 * Makes a view click behave like the system back button by calling the activity's onBackPressed.
 */
package com.elririo.ui.activity;

import android.view.View;

class VoucherBackClickListener implements View.OnClickListener {
   final VoucherDetailsActivity activity;

   VoucherBackClickListener(VoucherDetailsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.onBackPressed();
   }
}
