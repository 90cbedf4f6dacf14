/*
 * Confirms an order from a dialog button. The dialog is dismissed first, then the stored order and
 * the activity are passed to VoucherDetailsActivity.confirmOrder.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

import com.elririo.model.store.Order;

class VoucherConfirmClickListener implements android.content.DialogInterface.OnClickListener {
   final VoucherDetailsActivity activity;
   final Order order;

   VoucherConfirmClickListener(VoucherDetailsActivity activity, Order order) {
      this.activity = activity;
      this.order = order;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      VoucherDetailsActivity.confirmOrder(this.activity, this.order);
   }
}
