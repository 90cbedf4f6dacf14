/*
 * Dialog button handler that ends the media player activity. It reports RESULT_OK to the caller
 * before finishing, so that result is what the caller receives.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {

    ConfirmExitListener(MediaPlayerActivity activity)
    {
        this.activity = activity;
    }
    MediaPlayerActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Return result ok and finish.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
