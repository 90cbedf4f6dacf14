/*
 * Click listener on a cart row's front face. It logs a cart action for the item, then opens
 * ProductDetailsActivity for the row's product and variant. It reuses an existing instance and
 * clears the activities stacked above it.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductVariant;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.utils.log.ActionTracker;

class CartItemClickListener implements View.OnClickListener {
    final ShoppingCartItem item;
    final ShopProduct product;
    final ShopProductVariant variant;
    final ShoppingCartAdapter adapter;

    CartItemClickListener(ShoppingCartAdapter adapter, ShoppingCartItem item, ShopProduct product, ShopProductVariant variant) {
        this.adapter = adapter;
        this.item = item;
        this.product = product;
        this.variant = variant;
    }

    public void onClick(View view) {
        // The logged id is the variant id when the item has a variant, else the product id, made a
        // string by concatenation.
        ActionTracker.trackCartAction("" + (item.getVariant() != null ? item.getVariant().getId() : item.getProduct().getId()));

        Intent intent = new Intent(adapter.activity, ProductDetailsActivity.class);

        // The cart screen's own storeID extra is passed on as the page id.
        intent.putExtra("pageID", adapter.activity.getIntent().getStringExtra("storeID"));
        intent.putExtra("item", product);
        intent.putExtra("selected_variant", variant);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        adapter.activity.startActivity(intent);
    }
}
