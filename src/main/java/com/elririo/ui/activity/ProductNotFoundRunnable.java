package com.elririo.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;

class ProductNotFoundRunnable implements Runnable {
    final Activity activity;

    ProductNotFoundRunnable(Activity rootCatalogActivity) {
        this.activity = rootCatalogActivity;
    }

    @Override
    public void run() {
        // Duration 1 is Toast.LENGTH_LONG, longer than the short toasts used elsewhere.
        Toast.makeText(this.activity, StringUtils.getString(StringIds.product_not_found), 1).show();
    }
}
