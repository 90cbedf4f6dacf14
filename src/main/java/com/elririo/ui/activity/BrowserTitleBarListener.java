/*
 * Click listener for the stand-alone browser's title bar that finishes the InlineBrowserActivity
 * it was built with.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar (back) listener of the stand-alone browser: closes it. */
class BrowserTitleBarListener implements View.OnClickListener {

    final InlineBrowserActivity activity;

    BrowserTitleBarListener(InlineBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
