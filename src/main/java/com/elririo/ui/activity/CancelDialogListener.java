/*
 * Negative-button listener for the badge delete dialog: it dismisses the dialog and leaves the
 * badge list as it was.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

/** Closes the delete confirmation of BadgesActivity without deleting. */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final BadgesActivity activity;

    CancelDialogListener(BadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
