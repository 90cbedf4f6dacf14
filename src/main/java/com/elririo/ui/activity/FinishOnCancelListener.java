/*
 * Finishes the media player activity when a dialog is cancelled. Unlike the OK button handlers, it
 * sets no result.
 */
package com.elririo.ui.activity;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
   FinishOnCancelListener(MediaPlayerActivity activity)
    {
        this.activity = activity;
    }
    MediaPlayerActivity activity;
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();

    }

}
