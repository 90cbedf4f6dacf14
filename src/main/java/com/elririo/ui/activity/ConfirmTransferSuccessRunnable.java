/*
 * Dismisses the transfer progress dialog and sets RESULT_OK on ConfirmTicketTransferActivity,
 * adding the returned Order when there is one. It then flags a token refresh. Finally it either
 * launches a send-method activity or falls back to finishTransfer.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.elririo.model.store.Order;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

/**
 * Process the transfer request success response, navigate to send method page.
 */
class ConfirmTransferSuccessRunnable implements Runnable {

    /**
     * Reference to the confirm transfer activity which created this runnable.
     */
    final ConfirmTicketTransferActivity activity;
    /**
     * The transfer response; only an Order instance is passed back to the caller.
     */
    final Object result;

    ConfirmTransferSuccessRunnable(ConfirmTicketTransferActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        if ((result != null) && (result instanceof Order)) {
            Intent resultIntent = new Intent(Intent.ACTION_VIEW);
            Order order = (Order)result;
            resultIntent.putExtra("order", order);
            activity.setResult(Activity.RESULT_OK, resultIntent);
        } else {
            activity.setResult(Activity.RESULT_OK);
        }

        AppStateManager.getInstance().setTokenRefreshNeeded(true);

        Intent intent = new Intent("com.elririo.ui.AlertActions.SELECT_SEND_METHOD");
        intent.addCategory(activity.getPackageName());
        // The intent has the package name as a category, so only activities declaring that
        // category match; if none resolve, finishTransfer completes the flow instead.
        List<ResolveInfo> items = activity.getPackageManager().queryIntentActivities(intent,  PackageManager.MATCH_DEFAULT_ONLY);
        boolean hasActivity = (items.size() > 0);
        if (hasActivity) {
            intent.putExtra("order", activity.order);
            // Only the first friend's id is passed, so the activity's friends list must not be
            // empty here.
            intent.putExtra(Intent.EXTRA_UID, activity.friends.get(0).getId());
            intent.putExtra("message", activity.messageInput.getText().toString());

            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.finishTransfer();
        }
    }
}
