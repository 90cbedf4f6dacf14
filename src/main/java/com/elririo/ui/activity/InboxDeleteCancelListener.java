/*
 * Only dismisses the delete dialog, so the message stays in the inbox.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

/** Closes the inbox delete confirmation without deleting. */
class InboxDeleteCancelListener implements DialogInterface.OnClickListener {

    final InboxActivity activity;

    InboxDeleteCancelListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
