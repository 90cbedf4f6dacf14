/*
 * Dialog button handler that dismisses the dialog and finishes the owning ticket view's context
 * when it is an Activity; for any other context only the dialog closes.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final TicketSightKeyView owner;

    FinishActivityClickListener(TicketSightKeyView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (owner.context instanceof Activity) {
            Activity commonActivity = (Activity) owner.context;
            commonActivity.finish();
        }
    }
}
