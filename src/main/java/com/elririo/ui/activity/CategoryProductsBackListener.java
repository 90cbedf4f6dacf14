/*
 * Routes a click on the back view to the activity's onBackPressed, so it acts like the system back
 * key.
 */
package com.elririo.ui.activity;

import android.view.View;

class CategoryProductsBackListener implements View.OnClickListener {

    final CategoryProductsActivity activity;

    CategoryProductsBackListener(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
