/*
 * Dialog button handler that sets RESULT_OK on the media player activity and then finishes it, for
 * any button pressed.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class FinishWithResultListener implements DialogInterface.OnClickListener {

    FinishWithResultListener(MediaPlayerActivity activity)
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
