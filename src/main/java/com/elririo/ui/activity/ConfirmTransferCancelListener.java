package com.elririo.ui.activity;

import android.content.DialogInterface;

/**
 * Process the cancel event for the transfer request progress dialog, it cancels the request
 */
class ConfirmTransferCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Reference to the confirm transfer activity which created this listener.
     */
    final ConfirmTicketTransferActivity activity;

    /**
     * Creates the listener for the given confirm transfer activity.
     *
     * @param activity The confirm transfer activity which created this listener.
     */
    ConfirmTransferCancelListener(ConfirmTicketTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels the running transfer and clears the field so later code sees no request in
        // flight. Does nothing when no transfer is running.
        if (activity.transferTask != null) {
            activity.transferTask.cancel();
            activity.transferTask = null;
        }
    }
}
