/*
 * Runs the primary voucher action only when online. It calls VoucherDetailsActivity.updateArchive
 * for the current item with false as the last argument; offline, it shows the offline-mode toast
 * and leaves the item alone.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

class VoucherPrimaryActionListener implements View.OnClickListener {
   final VoucherDetailsActivity activity;

   VoucherPrimaryActionListener(VoucherDetailsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      if(!AppStateManager.getInstance().isNetworkConnected()) {
         Toast.makeText(this.activity, StringUtils.getString(StringIds.action_not_possible_in_offline_mode), Toast.LENGTH_SHORT).show();
      } else {
         VoucherDetailsActivity.updateArchive(this.activity, this.activity.item, false);
      }

   }
}
