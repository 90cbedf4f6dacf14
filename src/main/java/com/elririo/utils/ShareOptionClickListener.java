/*
 * Closes the share-options dialog and passes the clicked row index to onShareOptionSelected, which
 * maps it onto the share or repurchase actions.
 */
package com.elririo.utils;

import android.content.DialogInterface;

class ShareOptionClickListener implements DialogInterface.OnClickListener {
    final ReceiptShareHelper owner;

    ShareOptionClickListener(ReceiptShareHelper owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.onShareOptionSelected(which);
    }
}
