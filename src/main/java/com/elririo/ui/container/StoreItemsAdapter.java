/*
 * Extends the category adapter's rows with the category's own items.
 */
package com.elririo.ui.container;

import com.elririo.model.store.StoreCategory;
import com.elririo.ui.activity.StoreCategoryActivity;

/** Rows of StoreCategoryActivity: the category's subcategories with their children, then its own items. */
public class StoreItemsAdapter extends StoreCategoryAdapter {

    public StoreItemsAdapter(StoreCategoryActivity activity) {
        super(activity);
    }

    public void setCategory(StoreCategory category) {
        setData(category);
        // Appended after setData so they come after whatever setData placed in items; a null
        // category or a null item list adds nothing.
        if (category != null && category.getItems() != null) {
            items.addAll(category.getItems());
        }
    }
}
