/*
 * Opens CategoryProductsActivity for a tapped category, logging the tap with ActionTracker first.
 * The category, a page id and the row position are passed as extras.
 */
package com.elririo.ui.container;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.shop.ShopCategory;
import com.elririo.ui.activity.CategoryProductsActivity;
import com.elririo.utils.log.ActionTracker;

import java.io.Serializable;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryListFragment fragment;

    CategoryItemClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> v, View arg1, int position, long id) {
        ShopCategory category = (ShopCategory) fragment.adapter.getItem(position);
        ActionTracker.trackShopCategory(category);
        Intent intent = new Intent(fragment.getActivity(), CategoryProductsActivity.class);
        intent.putExtra("storeCategory", category);
        // pageID is the provider's search term, or -1 when the fragment has no provider; the
        // Serializable casts give both branches one type, so a single putExtra overload is used.
        intent.putExtra("pageID", fragment.dataProvider != null ? (Serializable) fragment.dataProvider.getSearchTerm() : (Serializable) Integer.valueOf(-1));
        intent.putExtra("objectID", position);
        fragment.getActivity().startActivity(intent);
    }
}
