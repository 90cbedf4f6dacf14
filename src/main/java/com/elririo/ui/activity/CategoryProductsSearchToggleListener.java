/*
 * Shows or hides the product search view on each click.
 */
package com.elririo.ui.activity;

import android.view.View;

class CategoryProductsSearchToggleListener implements View.OnClickListener {

    final CategoryProductsActivity activity;

    CategoryProductsSearchToggleListener(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.searchView.getVisibility() == View.VISIBLE) {
            this.activity.searchView.setVisibility(View.GONE);

        } else if (this.activity.searchView.getVisibility() == View.GONE || this.activity.searchView.getVisibility() == View.INVISIBLE) {
            this.activity.searchView.setVisibility(View.VISIBLE);
        }
    }
}
