/*
 * Built with a CatalogView and a raw response. It copies only the ShopCategory items into a new
 * list, which it then gives to the view's content adapter.
 */
package com.elririo.ui.view;

import android.view.View;

import com.elririo.model.shop.ShopCategory;

import java.util.ArrayList;
import java.util.List;

/** Shows the categories of a finished category request in CatalogView. */
class CatalogResultRunnable implements Runnable {

    final CatalogView view;
    final Object response;

    CatalogResultRunnable(CatalogView view, Object response) {
        this.view = view;
        this.response = response;
    }

    @Override
    public void run() {
        List<ShopCategory> categories = new ArrayList<ShopCategory>();
        // A null or non-list response, or a list with no categories, ends as an empty list, and
        // that makes the empty view show.
        if (response instanceof List<?>) {
            for (Object item : (List<?>) response) {
                if (item instanceof ShopCategory) {
                    categories.add((ShopCategory) item);
                }
            }
        }
        // Either view may be null; each one is updated only if it is present.
        if (view.contentView != null) {
            view.contentView.setCategories(categories);
            view.contentView.notifyDataSetChanged();
        }
        if (view.emptyView != null) {
            view.emptyView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
