/*
 * Scroll listener that asks for the next product page when the grid nears the end of what has been
 * loaded. It first turns on the adapter's loading footer, then forwards the request to the hosting
 * CategoryProductsActivity or the parent CatalogFragment.
 */
package com.elririo.ui.container;

import android.widget.AbsListView;

import com.elririo.ui.activity.CategoryProductsActivity;

class ProductGridScrollListener implements AbsListView.OnScrollListener
{
    final ShopProductsFragment fragment;

    ProductGridScrollListener(ShopProductsFragment shopProductsFragment)
    {
        fragment = shopProductsFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
        boolean needLoad = false;
        synchronized (fragment)
        {
            // A load is requested only when the provider is not paginated, searchable or
            // filterable, and fewer than 10 loaded items lie past the last visible one. For
            // example, 40 loaded with 32 items up to the end of the view gives 40 - 32 = 8, which
            // triggers a load. loadedCount is read while holding the fragment's lock.
            needLoad = !needLoad
                    && !fragment.dataProvider.isPaginated()
                    && !fragment.dataProvider.isSearchable()
                    && !fragment.dataProvider.isFilterable()
                    && fragment.loadedCount - (firstVisibleItem + visibleItemCount) < 10;
        }

        if (needLoad)
        {
            // The footer adds one spinner cell to the grid until hideLoadingFooter clears the
            // flag.
            fragment.productAdapter.setLoadingFooter(true);
            fragment.productAdapter.notifyDataSetChanged();

            if (fragment.getActivity() instanceof CategoryProductsActivity)
            {
                ((CategoryProductsActivity) fragment.getActivity()).loadNextPage();
            }
            else if (fragment.getParentFragment() != null
                    && fragment.getParentFragment() instanceof CatalogFragment)
            {
                ((CatalogFragment) fragment.getParentFragment()).loadNextPage();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }
}
