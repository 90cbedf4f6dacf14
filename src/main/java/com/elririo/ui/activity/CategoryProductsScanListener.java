/*
 * Opens the product scanner with a barcode title and manual input allowed.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class CategoryProductsScanListener implements View.OnClickListener {

    final CategoryProductsActivity activity;

    CategoryProductsScanListener(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProductScannerActivity.class);
        intent.putExtra("name", StringUtils.getString(StringIds.barcode));
        intent.putExtra("scanner_enable_manual_input", true);
        // Request code 1 lets the activity's onActivityResult tell the scan result apart from
        // other results.
        this.activity.startActivityForResult(intent, 1);
    }
}
