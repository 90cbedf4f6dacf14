/*
 * Closes the brand details screen on click by finishing its activity, without setting a result.
 */
package com.elririo.ui.activity;

import android.view.View;

class BrandDetailsCloseListener implements View.OnClickListener {

    final BrandDetailsActivity activity;

    BrandDetailsCloseListener(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
