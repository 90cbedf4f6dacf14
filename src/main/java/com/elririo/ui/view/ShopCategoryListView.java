/*
 * Reports the shop categories on screen to ActionTracker each time scrolling settles, reading the
 * adapter from the first to the last visible position.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.elririo.model.shop.ShopCategory;
import com.elririo.ui.container.ScrollSettleListView;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;

/**
 * A list of shop categories. Tracks the categories that are visible once
 * scrolling has settled.
 */
public class ShopCategoryListView extends ScrollSettleListView {

    public ShopCategoryListView(Context context) {
        super(context);
    }

    public ShopCategoryListView(Context context, AttributeSet attribute) {
        super(context, attribute);
    }


    /**
     * Overrides the base class hook. Positions are inclusive, so first 3 and last 6 read four
     * items; nulls and other item types are skipped, and nothing is tracked when none match or the
     * adapter is empty.
     */
    @Override
    protected void onScrollSettled() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0)
            return;

        ArrayList<ShopCategory> visibleShopCategories = new ArrayList<ShopCategory>();
        int start = getFirstVisiblePosition();
        int end = getLastVisiblePosition();
        if (adapter != null) {
            for (int count = start; count <= end; count++) {
                Object item = adapter.getItem(count);
                if (item != null && item instanceof ShopCategory) {
                    ShopCategory cat = (ShopCategory) item;
                    visibleShopCategories.add(cat);
                }
            }
            if (visibleShopCategories.size()>0) {
                ActionTracker.trackShopCategories(visibleShopCategories);
            }
        }
    }
}
