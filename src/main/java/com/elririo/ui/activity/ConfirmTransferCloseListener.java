package com.elririo.ui.activity;

import android.view.View;

/**
 * Process the close event for the confirm transfer activity, finish the activity.
 */
class ConfirmTransferCloseListener implements View.OnClickListener {

    /**
     * Reference to the confirm transfer activity which created this listener.
     */
    final ConfirmTicketTransferActivity activity;

    /**
     * Finish the confirm transfer activity which created this listener.
     *
     * @param activity The confirm transfer activity which created this listener.
     */
    ConfirmTransferCloseListener(ConfirmTicketTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishes without calling setResult, so the caller gets whatever result was set earlier,
        // RESULT_CANCELED by default.
        activity.finish();
    }
}
