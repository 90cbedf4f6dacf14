/*
 * Opens a tab of the main alert screen for the current page, taking the tab index from the clicked
 * view's tag, then finishes brand details.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

class BrandDetailsOpenTabListener implements View.OnClickListener {

    final BrandDetailsActivity activity;

    BrandDetailsOpenTabListener(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.getApplicationContext(), AlertMainActivity.class);
        intent.putExtra("page", this.activity.page);
        // The tag must be an Integer; a missing tag gives a NullPointerException.
        intent.putExtra("tab", ((Integer) v.getTag()).intValue());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
