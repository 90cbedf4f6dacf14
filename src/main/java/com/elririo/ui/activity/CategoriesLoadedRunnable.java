/*
 * Applies a category result to RootCatalogActivity. A null or non-List result shows the
 * no-products message. Otherwise each ShopCategory in the list is recorded on the activity and the
 * catalog is shown. After that, a pending SKU or search text opens CategoryProductsActivity.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.model.shop.ShopCategory;
import com.elririo.model.shop.ShopItem;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;

import java.util.List;

class CategoriesLoadedRunnable implements Runnable {
    final RootCatalogActivity activity;
    final Object data;

    CategoriesLoadedRunnable(RootCatalogActivity rootCatalogActivity, Object obj) {
        this.activity = rootCatalogActivity;
        this.data = obj;
    }

    @Override
    public void run() {
        this.activity.titleBar.hideProgress();
        if (this.data == null || !(this.data instanceof List)) {
            if (this.activity.emptyView != null) {
                this.activity.emptyView.showMessage(StringIds.no_products_found);
            }
            return;
        }
        if (this.activity.emptyView != null) {
            this.activity.emptyView.setVisibility(View.GONE);
        }
        // Non-category items are skipped. Each category adds its name, uppercased in the app
        // locale, to categoryIds and itself to categories, so both lists stay in step.
        for (ShopItem item : (List<ShopItem>) this.data) {
            if (item instanceof ShopCategory) {
                this.activity.categoryIds.add(item.getItemName().toUpperCase(SettingsManager.getInstance().getLocale()));
                this.activity.categories.add((ShopCategory) item);
            }
        }
        this.activity.showCatalog();
        if (StringUtils.isNotEmpty(this.activity.sku)) {
            Intent intent = new Intent(this.activity, CategoryProductsActivity.class);
            intent.putExtra("keyword", this.activity.sku);
            intent.putExtra("isSKU", true);
            // The field is cleared before launching, so this SKU search runs once and a later load
            // does not repeat it.
            this.activity.sku = null;
            this.activity.startActivityForResult(intent, 0);
        }
        // This check is separate from the SKU check. With both set, two activities start, with
        // request codes 0 and 1.
        if (StringUtils.isNotEmpty(this.activity.searchText)) {
            Intent intent = new Intent(this.activity, CategoryProductsActivity.class);
            intent.putExtra("keyword", this.activity.searchText);
            intent.putExtra("isSKU", false);
            this.activity.searchText = null;
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
