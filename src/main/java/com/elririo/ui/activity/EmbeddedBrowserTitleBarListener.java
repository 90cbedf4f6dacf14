/*
 * Sends a title bar tap to InlineBrowserActivity.onBackPressed, so the tap and the hardware back
 * key follow one path.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar (back) listener of the browser shown inside a main tab: web history first, then the tab host. */
class EmbeddedBrowserTitleBarListener implements View.OnClickListener {

    final InlineBrowserActivity activity;

    EmbeddedBrowserTitleBarListener(InlineBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
