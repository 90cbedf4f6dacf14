/*
 * Click listener for the tutorial toolbar's cancel button that finishes the TutorialActivity it
 * was given.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Cancel button of the tutorial toolbar: skips the tutorial. */
class CancelClickListener implements View.OnClickListener {

    final TutorialActivity activity;

    CancelClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
