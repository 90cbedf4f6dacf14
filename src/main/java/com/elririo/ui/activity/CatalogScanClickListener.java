/*
 * Launches ProductScannerActivity from the root catalog, with the barcode title and manual code
 * input enabled.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class CatalogScanClickListener implements View.OnClickListener {
    final RootCatalogActivity activity;

    CatalogScanClickListener(RootCatalogActivity rootCatalogActivity) {
        this.activity = rootCatalogActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ProductScannerActivity.class);
        intent.putExtra("name", StringUtils.getString(StringIds.barcode));
        intent.putExtra("scanner_enable_manual_input", true);
        // Request code 1 lets the catalog tell this scanner result apart from results of other
        // activities it launches.
        this.activity.startActivityForResult(intent, 1);
    }
}
