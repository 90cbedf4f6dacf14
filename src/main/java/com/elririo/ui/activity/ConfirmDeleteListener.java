/*
 * Positive-button listener for the badge delete dialog: it dismisses the dialog, then has
 * BadgesActivity delete the badge given at construction.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

import com.elririo.model.Badge;

/** Deletes the confirmed badge. */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final BadgesActivity activity;
    final Badge badge;

    ConfirmDeleteListener(BadgesActivity activity, Badge badge) {
        this.activity = activity;
        this.badge = badge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteBadge(badge);
    }
}
