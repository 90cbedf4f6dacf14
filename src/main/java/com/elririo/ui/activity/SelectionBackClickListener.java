/*
 * Shared by every subclass of the selection base activity. A click finishes whichever screen the
 * listener was built with.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back of a BaseSelectionActivity: closes it without a selection. */
class SelectionBackClickListener implements View.OnClickListener {
    final BaseSelectionActivity activity;

    SelectionBackClickListener(BaseSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
