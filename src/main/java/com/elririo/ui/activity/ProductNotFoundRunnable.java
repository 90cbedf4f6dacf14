/*
 * Shows the product-not-found toast over the given Activity. Despite the constructor parameter's
 * name, any Activity can be passed.
 */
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
        // A long toast, longer than the short toasts used elsewhere.
        Toast.makeText(this.activity, StringUtils.getString(StringIds.product_not_found), Toast.LENGTH_LONG).show();
    }
}
