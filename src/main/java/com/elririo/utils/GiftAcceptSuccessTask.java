/*
 * Runs on the UI thread after a gift is accepted: it clears the controller's pending request and
 * dialog, toasts a message naming the accepted order, flags which data needs resyncing, and then
 * refreshes or closes the screen that started it.
 */
package com.elririo.utils;

import android.app.Activity;
import android.widget.Toast;

import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.services.ServiceTask;
import com.elririo.ui.AnimationIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.activity.GiftDetailsActivity;
import com.elririo.ui.activity.InboxActivity;
import com.elririo.utils.settings.AppStateManager;

class GiftAcceptSuccessTask implements Runnable {
    final MessageActionController owner;
    final ServiceTask task;

    GiftAcceptSuccessTask(MessageActionController receiver, ServiceTask pTask) {
        this.owner = receiver;
        this.task = pTask;
    }

    @Override
    public void run() {
        if (task instanceof com.elririo.services.TicketAcceptService) {
            owner.pendingRequest = null;
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
                owner.progressDialog = null;
            }
            // Reads the controller's message when run, so the order comes from whatever message
            // the controller holds at that moment.
            Order order = owner.message.getOrder();
            WalletItemType itemType = order.getType();
            int stringId = StringIds.accept_gift_success;
            // Gift cards use the card message and flag product sync; cash vouchers and tickets
            // flag token refresh; other types keep the default message and set no flag.
            if (itemType == WalletItemType.GiftCard) {
                stringId = StringIds.accept_gift_card_success;
                AppStateManager.getInstance().setProductSyncNeeded(true);
            } else if (itemType == WalletItemType.CashVoucher || itemType == WalletItemType.Ticket) {
                stringId = StringIds.accept_gift_success;
                AppStateManager.getInstance().setTokenRefreshNeeded(true);
            }
            Toast.makeText(owner.activity, StringUtils.format(StringUtils.getString(stringId), order.getName()), Toast.LENGTH_SHORT)
                    .show();
            // The inbox refreshes in place; the gift details screen returns RESULT_OK and closes
            // with an exit animation.
            if (owner.activity instanceof InboxActivity) {
                InboxActivity act = (InboxActivity) owner.activity;
                act.refreshIfNeeded();
            } else if (owner.activity instanceof GiftDetailsActivity) {
                owner.activity.setResult(Activity.RESULT_OK);
                owner.activity.finish();
                owner.activity.overridePendingTransition(0,AnimationIds.activity_scale_left_top_exit);
            }
        }
    }
}
