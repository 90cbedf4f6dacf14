package com.elririo.ui.activity;

import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

/**
 * Process the transfer request failure response, show the error message
 */
class ConfirmTransferFailRunnable implements Runnable {

    /**
     * Reference to the confirm transfer activity which created this runnable.
     */
    final ConfirmTicketTransferActivity activity;

    /**
     * Takes no error details, so every failure shows the same generic transfer-failed toast.
     */
    ConfirmTransferFailRunnable(ConfirmTicketTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is dismissed first so it does not stay over the error.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        Toast.makeText(activity, StringUtils.getString(StringIds.transfer_tickets_fail), Toast.LENGTH_SHORT).show();
    }
}
