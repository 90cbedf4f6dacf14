/*
 * Passes the current item to VoucherDetailsActivity.archiveItem when the network is connected.
 * Offline, it shows a short toast instead and calls nothing.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

class VoucherSecondaryActionListener implements View.OnClickListener {
   final VoucherDetailsActivity activity;

   VoucherSecondaryActionListener(VoucherDetailsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // The connection state is read at click time, so the same button works again once the device
      // is back online.
      if(!AppStateManager.getInstance().isNetworkConnected()) {
         Toast.makeText(this.activity, StringUtils.getString(StringIds.action_not_possible_in_offline_mode), Toast.LENGTH_SHORT).show();
      } else {
         VoucherDetailsActivity.archiveItem(this.activity, this.activity.item);
      }

   }
}
