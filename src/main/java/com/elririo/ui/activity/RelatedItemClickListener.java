/*
 * Opens a new ProductDetailsActivity for a related product tapped on the current details screen,
 * logging the related-items action first.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.model.shop.ShopProduct;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.log.ActionTracker;

class RelatedItemClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;
    final ShopProduct product;

    RelatedItemClickListener(ProductDetailsActivity productDetailsActivity, ShopProduct shopProduct) {
        this.activity = productDetailsActivity;
        this.product = shopProduct;
    }

    @Override
    public void onClick(View view) {
        // The tracked event pairs the tapped product's id with the id of the product currently
        // shown, which is recorded as its source.
        ActionTracker.trackItemAction(String.valueOf(this.product.getId()), ActionItemType.ShopProductFromRelatedItems, String.valueOf(this.activity.product.getId()));
        Intent intent = new Intent(this.activity, ProductDetailsActivity.class);
        // The page id is carried over so the new details screen uses the same page.
        intent.putExtra("pageID", this.activity.pageId);
        intent.putExtra("item", this.product);
        this.activity.startActivity(intent);
    }
}
