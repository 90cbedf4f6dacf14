/*
 * Shows shop categories in a list, taking them from a ShopCatalogDataProvider that is chosen in
 * onCreate. onCreateView inflates the list, wires up the adapter, empty view and click listener,
 * and fills the list once; refreshItems fills it again later. refreshItems needs onCreateView to
 * have run first, because the adapter is only created there.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.model.shop.ShopCatalogDataProvider;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.CategoryProductsActivity;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.ShopCategoryListView;

public class CategoryListFragment extends Fragment {
    private ShopCategoryListView listView;
    /**
     * adapter and dataProvider are package-private so that CategoryItemClickListener can read the
     * tapped category and the search term.
     */
    CategoryListAdapter adapter;
    ShopCatalogDataProvider dataProvider;
    private EmptyView emptyView;
    private View rootView;

    public CategoryListFragment() {
    }

    public void refreshItems() {
        if (emptyView != null) {
            emptyView.setEmptyText(StringIds.no_products_found);
        }
        if (dataProvider != null) {
            adapter.setCategories(dataProvider.getCategories());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The parent fragment is used only when it is a CatalogFragment; otherwise the activity is
        // used when it is a CategoryProductsActivity. If neither applies, dataProvider stays null
        // and the list stays empty.
        if (!(getParentFragment() == null || !(getParentFragment() instanceof CatalogFragment))) {
            dataProvider = (ShopCatalogDataProvider) getParentFragment();
        } else if (getActivity() instanceof CategoryProductsActivity) {
            dataProvider = (ShopCatalogDataProvider) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.root_catalog_item, container, false);
        emptyView = (EmptyView) rootView.findViewById(ViewIds.empty_view);
        listView = (ShopCategoryListView) rootView.findViewById(ViewIds.catalog_list);
        listView.setEmptyView(emptyView);
        adapter = new CategoryListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        if (emptyView != null) {
            emptyView.setEmptyText(StringIds.no_products_found);
        }
        if (dataProvider != null) {
            adapter.setCategories(dataProvider.getCategories());
            adapter.notifyDataSetChanged();
        }
        return rootView;
    }
}
