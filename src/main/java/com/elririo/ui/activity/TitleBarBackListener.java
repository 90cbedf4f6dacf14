/*
 * Sends a title bar back tap through the activity's onBackPressed, so any back handling the
 * activity overrides runs just as for the back key.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.view.View;

/** Title bar back button of BadgesActivity and StoreCategoryActivity. */
class TitleBarBackListener implements View.OnClickListener {

    final Activity activity;

    TitleBarBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
