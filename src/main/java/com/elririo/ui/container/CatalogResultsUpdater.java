/*
 * Applies a finished catalog load to CatalogFragment. The result list is split into categories and
 * products. The fragment then shows a category list child, a products child, or the empty view, in
 * that order of preference. While a further page is being fetched, earlier products are kept and
 * the new ones are appended.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.model.shop.ShopCategory;
import com.elririo.model.shop.ShopItem;
import com.elririo.model.shop.ShopProduct;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.CategoryProductsRequest;
import com.elririo.services.request.PageableRequest;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.FragmentUtils;

import java.util.List;

class CatalogResultsUpdater implements Runnable {

    final CatalogFragment fragment;
    final Object data;
    final ServiceTask request;

    CatalogResultsUpdater(CatalogFragment fragment, Object data, ServiceTask request) {
        this.fragment = fragment;
        this.data = data;
        this.request = request;
    }

    @Override
    public void run() {
        // Categories are always replaced, but products are kept during a page fetch; for example,
        // 20 shown products plus a 20-item page give 40.
        fragment.categories.clear();
        if (!fragment.isFetchingData) {
            fragment.products.clear();
        }

        // A result that is not a list adds nothing, so only the cleared lists decide the branch
        // below; items that are neither categories nor products are ignored.
        if (data != null && data instanceof List) {
            for (ShopItem item : (List<ShopItem>) data) {
                if (item instanceof ShopCategory) {
                    fragment.categories.add((ShopCategory) item);
                } else if (item instanceof ShopProduct) {
                    fragment.products.add((ShopProduct) item);
                }
            }
        }

        // Any category wins: products from the same result are dropped, and the category child is
        // added once and refreshed on later loads.
        if (fragment.categories.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.products.clear();
            CategoryListFragment frag = (CategoryListFragment) fragment.getChildFragmentManager().findFragmentByTag(CategoryListFragment.class.getName());
            if (frag == null) {
                FragmentUtils.addChildFragment(fragment, ViewIds.catalog_item_frame, CategoryListFragment.class, null, false, false, CategoryListFragment.class.getName());
            } else {
                frag.refreshItems();
            }

        } else if (fragment.products.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);

            if (request instanceof CategoryProductsRequest) {
                fragment.optionList = ((CategoryProductsRequest) request).getFilterOptions();
            }

            if (request instanceof PageableRequest) {
                // isFullyLoaded becomes true once the pageable request reports no more pages.
                fragment.isFullyLoaded = !((PageableRequest) request).hasMore();
            }

            ShopProductsFragment frag = (ShopProductsFragment) fragment.getChildFragmentManager().findFragmentByTag(ShopProductsFragment.class.getName());
            // The tag is the class name, so one products child is found and reused; a newly added
            // child is not handed the data here, and resetFetchState runs only on reuse.
            if (frag == null) {
                FragmentUtils.addChildFragment(fragment, ViewIds.catalog_item_frame, ShopProductsFragment.class, null, false, false, ShopProductsFragment.class.getName());
            } else {
                frag.onLoadFinished(request, data);
                fragment.resetFetchState();
            }

        } else {
            if (fragment.emptyView != null) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setText(StringIds.no_products_found);
            }

        }
    }
}
