/*
 * Returns from brand details to the main alert screen, passing the activity's category, then
 * finishes this screen.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

class BrandDetailsOpenCategoryListener implements View.OnClickListener {

    final BrandDetailsActivity activity;

    BrandDetailsOpenCategoryListener(BrandDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.getApplicationContext(), AlertMainActivity.class);
        intent.putExtra("category", this.activity.category);
        // CLEAR_TOP with SINGLE_TOP reuses an existing AlertMainActivity in the task, removing
        // activities above it and delivering the intent through onNewIntent instead of creating a
        // new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
