/*
 * Reports the ids of the shop products on screen to ActionTracker each time grid scrolling
 * settles.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.elririo.model.shop.ShopProduct;
import com.elririo.ui.container.ScrollSettleGridView;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;

/**
 * A grid of shop products. Tracks the products that are visible once
 * scrolling has settled.
 */
public class ShopProductGridView extends ScrollSettleGridView {

    public ShopProductGridView(Context context) {
        super(context);

    }

    public ShopProductGridView(Context context, AttributeSet attribute) {
        super(context, attribute);

    }

    /**
     * Scans the visible positions inclusively, keeps only ShopProduct items and passes their ids
     * as strings, e.g. id 42 becomes "42"; nothing is sent for an empty adapter or when no product
     * is visible.
     */
    @Override
    protected void onScrollSettled() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0)
            return;

        ArrayList<String> visibleShopProducts = new ArrayList<String>();
        int start = getFirstVisiblePosition();
        int end = getLastVisiblePosition();
        if (adapter != null) {
            for (int count = start; count <= end; count++) {
                Object item = adapter.getItem(count);
                if (item != null && item instanceof ShopProduct) {
                    ShopProduct shopProduct = (ShopProduct) item;
                    visibleShopProducts.add((String.valueOf(shopProduct.getId())));
                }
            }
            if (visibleShopProducts.size()>0) {
                ActionTracker.trackShopProducts(visibleShopProducts);
            }
        }
    }

}
