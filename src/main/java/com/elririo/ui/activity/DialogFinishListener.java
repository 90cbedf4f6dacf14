/*
 * Dialog button handler that finishes ProductDispatchActivity whichever button is pressed, since
 * the button argument is ignored.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {
    final ProductDispatchActivity activity;

    DialogFinishListener(ProductDispatchActivity productDispatchActivity) {
        this.activity = productDispatchActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
