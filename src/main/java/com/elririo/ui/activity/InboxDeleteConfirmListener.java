/*
 * Bound to one message when the confirmation dialog is built. On the positive button it dismisses
 * the dialog and then asks the inbox to delete that message.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

import com.elririo.model.Message;

/** Deletes the confirmed inbox message. */
class InboxDeleteConfirmListener implements DialogInterface.OnClickListener {

    final InboxActivity activity;
    final Message message;

    InboxDeleteConfirmListener(InboxActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is gone whatever deleteMessage then does.
        dialog.dismiss();
        activity.deleteMessage(message);
    }
}
