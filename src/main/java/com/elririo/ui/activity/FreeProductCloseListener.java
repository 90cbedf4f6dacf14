/*
 * Closes the free product details screen when the attached view is clicked, by calling finish on
 * the activity.
 */
package com.elririo.ui.activity;

import android.view.View;

class FreeProductCloseListener implements View.OnClickListener {
    
    final FreeProductDetailsActivity activity;
    
    FreeProductCloseListener(FreeProductDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.finish();
    }
    
}
