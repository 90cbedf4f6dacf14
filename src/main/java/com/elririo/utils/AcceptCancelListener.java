/*
 * Cancel listener for the gift-accept progress dialog: cancelling the dialog cancels the
 * controller's pending accept request and clears it, if one exists.
 */
package com.elririo.utils;

import android.content.DialogInterface;

class AcceptCancelListener implements DialogInterface.OnCancelListener {
    final MessageActionController owner;

    AcceptCancelListener(MessageActionController receiver) {
        owner = receiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (owner.pendingRequest != null) {
            owner.pendingRequest.cancel();
            owner.pendingRequest = null;
        }
    }
}
