/*
 * Handles a tap on the store locator's title bar back button.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar back of StoreLocatorActivity: inside the tab host it goes back there, else it closes. */
class StoreLocatorBackClickListener implements View.OnClickListener {
    final StoreLocatorActivity activity;

    StoreLocatorBackClickListener(StoreLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getParent() is null for a stand-alone activity, and instanceof is false for null, so
        // that case falls through to finish().
        if (activity.getParent() instanceof AlertMainActivity) {
            ((AlertMainActivity) activity.getParent()).goBack();
        } else {
            activity.finish();
        }
    }
}
