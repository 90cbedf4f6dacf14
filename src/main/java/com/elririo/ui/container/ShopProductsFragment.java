/*
 * Product grid screen whose data lives in a ShopCatalogDataProvider, which is either the hosting
 * CategoryProductsActivity or the parent CatalogFragment. onCreate picks the provider.
 * onCreateView builds the grid and the sort and filter bars, then either shows the provider's
 * cached products or asks the host to load them. The host later calls onLoadFinished with each
 * result. Results go into the provider's product list, and loadedCount keeps a running total that
 * ProductGridScrollListener uses to request more pages. Sort and filter taps open separate
 * fragments and give them values taken from the same provider.
 */
package com.elririo.ui.container;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import com.elririo.model.shop.AdhocNativeShopProductSortMode;
import com.elririo.model.shop.ShopCatalogDataProvider;
import com.elririo.model.shop.ShopConfig;
import com.elririo.model.shop.ShopItem;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductSortOption;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.PageableRequest;
import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.CategoryProductsActivity;
import com.elririo.ui.fragment.SortOptionFragment;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.ShopProductGridView;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.List;

public class ShopProductsFragment extends Fragment
{
    private ShopProductGridView gridView;
    /**
     * Package-visible so the grid listeners can read items and toggle the loading footer.
     */
    ShopProductGridAdapter productAdapter;
    private EmptyView emptyView;

    /**
     * Null when the host is neither of the two expected types; onCreateView then returns no view.
     */
    ShopCatalogDataProvider dataProvider;

    private View rootView;

    /**
     * Running total of items received across results. onProductsLoaded resets it to 0 when it
     * resets the provider's list, and ProductGridScrollListener reads it.
     */
    int loadedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The lookup happens in onCreate, so the host activity or parent fragment must already
        // implement ShopCatalogDataProvider; otherwise the cast throws.
        if (getActivity() instanceof CategoryProductsActivity)
        {
            dataProvider = (ShopCatalogDataProvider) getActivity();
        }
        else if (getParentFragment() != null && getParentFragment() instanceof CatalogFragment)
        {
            dataProvider = (ShopCatalogDataProvider) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        if (dataProvider == null)
        {
            return null;
        }

        // Without a category or a label there is nothing to load, so the activity's result is set
        // to RESULT_FIRST_USER and no view is created.
        if (dataProvider.getCategory() == null && StringUtils.isEmpty(dataProvider.getLabel()))
        {
            
            getActivity().setResult(Activity.RESULT_FIRST_USER);
            // cannot load data
            FragmentUtils.executePendingTransactions(getActivity());

            return null;
        }

        rootView = inflater.inflate(LayoutIds.products_layout, container, false);

        initViews();

        // Cached products are shown, or a load is started, only when a search term is set; with an
        // empty term the grid stays empty until onLoadFinished.
        if (StringUtils.isNotEmpty(dataProvider.getSearchTerm()))
        {
            // A missing or empty list counts as no cached snapshot, so loading starts through the
            // host; otherwise the cached list is shown at once with no request.
            if (dataProvider.getProducts() == null || dataProvider.getProducts().size() == 0)
            {
                // there is no snapshot, load data from server
                if (getActivity() instanceof CategoryProductsActivity)
                {
                    ((CategoryProductsActivity) getActivity()).reloadProducts(false, false);
                }
                else if (getParentFragment() != null
                        && getParentFragment() instanceof CatalogFragment)
                {
                    ((CatalogFragment) getParentFragment()).loadProducts(false);
                }
            }
            else
            {
                productAdapter.setProducts(dataProvider.getProducts());
                productAdapter.notifyDataSetChanged();
            }
        }

        return rootView;
    }

    /**
     * Fades each child in over 500 ms. Each child starts 10% of that duration after the previous
     * one, which is 50 ms apart.
     */
    private void animateIn(ViewGroup viewGroup)
    {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);

        set.addAnimation(animation);

        viewGroup.setLayoutAnimation(new LayoutAnimationController(set, 0.1f));
    }

    /**
     * Requires rootView to be inflated first. The grid shows emptyView whenever the adapter
     * reports zero items.
     */
    private void initViews()
    {
        gridView = (ShopProductGridView) rootView.findViewById(ViewIds.product_grid);

        emptyView = (EmptyView) rootView.findViewById(ViewIds.empty_view);
        // The empty view consumes every touch, so nothing passes through it.
        emptyView.setOnTouchListener(new EmptyViewTouchListener(this));

        gridView.setEmptyView(emptyView);

        productAdapter = new ShopProductGridAdapter(getActivity());

        gridView.setAdapter(productAdapter);
        gridView.setOnItemClickListener(new ProductItemClickListener(this));

        setupSortAndFilter();

        gridView.setOnScrollListener(new ProductGridScrollListener(this));

        animateIn(gridView);
    }

    /**
     * Called by the host when a load completes. The empty message is set only here, so the
     * no-products text appears only after a result has arrived. The sort and filter bars are
     * rebuilt against the provider's state at this point. The adapter is refilled after
     * onProductsLoaded has updated the provider's list.
     */
    public void onLoadFinished(ServiceTask task, Object result)
    {
        emptyView.setMessage(StringIds.no_products_found);

        setupSortAndFilter();

        onProductsLoaded(task, result);

        productAdapter.setProducts(dataProvider.getProducts());
        productAdapter.notifyDataSetChanged();
    }

    /**
     * A provider with no list, or one that is filterable, is reset: page 0, list cleared,
     * visibility false and loadedCount 0. This makes each filterable result replace the grid
     * rather than extend it.
     */
    private void onProductsLoaded(ServiceTask request, Object data)
    {
        if (dataProvider.getProducts() == null || dataProvider.isFilterable())
        {
            dataProvider.setCurrentPage(0);
            dataProvider.getProducts().clear();
            dataProvider.setVisible(false);
            loadedCount = 0;
        }

        // The current page is set to one more than getPageCount().
        dataProvider.setCurrentPage(dataProvider.getPageCount() + 1);

        if (data != null && data instanceof List)
        {
            // Items are copied only into an empty list, and only those that are ShopProduct; other
            // ShopItem types are skipped. loadedCount still grows by the full result size. For
            // example, a 20-item result holding 18 products adds 18 products to an empty list and
            // raises loadedCount by 20; the same result into a non-empty list adds no products but
            // still adds 20.
            if (dataProvider.getProducts().size() == 0)
            {
                for (ShopItem item : (List<ShopItem>) data)
                {
                    if (item instanceof ShopProduct)
                    {
                        dataProvider.getProducts().add((ShopProduct) item);
                    }
                    
                }
            }
            
            loadedCount += ((List<ShopItem>) data).size();
            // setVisible(true) is reached when a PageableRequest reports no more pages, or when
            // the result is not a list.
            if (request instanceof PageableRequest && !((PageableRequest) request).hasMore())
            {
                dataProvider.setVisible(true);
            }
        }
        else
        {
            dataProvider.setVisible(true);
        }

        Log.d("test", "added products: " + loadedCount + ", fully:" + dataProvider.isPaginated());
    }

    /**
     * Called from initViews and again from onLoadFinished, so the listeners are replaced and the
     * enabled state and colors are applied on each call.
     */
    private void setupSortAndFilter()
    {
        // sort option.
        View sortOption = rootView.findViewById(ViewIds.sort_option);
        sortOption.setOnClickListener(new SortOptionClickListener(this));

        ((TextView) rootView.findViewById(ViewIds.sort_type)).setText(getString(StringIds.sort)
                .toUpperCase(SettingsManager.getInstance().getLocale()));

        ShopConfig config = AppStateManager.getInstance().getShopConfig();

        // Sorting is disabled and greyed out when the shop config is missing or has no sort
        // options.
        if (config == null || config.getSortOptions() == null || config.getSortOptions().isEmpty())
        {
            rootView.findViewById(ViewIds.sort_option).setEnabled(false);
            ((TextView) rootView.findViewById(ViewIds.sort_type)).setTextColor(getResources()
                    .getColor(ColorResources.grey_1));

        }

        // Applies the config's default sort only if the provider has none yet, and shows its name;
        // a sort already set on the provider is left unchanged.
        if (dataProvider.getSortOption() == null && config != null && config.getDefaultSortOption() != null)
        {
            dataProvider.setSortOption(config.getDefaultSortOption());

            TextView sort_value = (TextView) rootView.findViewById(ViewIds.sort_value);
            sort_value.setVisibility(View.VISIBLE);
            sort_value.setText(dataProvider.getSortOption().getDisplayName());
        }

        // filter option.
        View filterOption = rootView.findViewById(ViewIds.option_filter);
        filterOption.setOnClickListener(new FilterClickListener(this));

        ((TextView) rootView.findViewById(ViewIds.filter_type)).setText(getString(StringIds.filter)
                .toUpperCase(SettingsManager.getInstance().getLocale()));
        // Filtering is disabled and greyed out when the provider has no filter options.
        if (dataProvider.getFilterOptions() == null || dataProvider.getFilterOptions().isEmpty())
        {
            rootView.findViewById(ViewIds.option_filter).setEnabled(false);
            ((TextView) rootView.findViewById(ViewIds.filter_type)).setTextColor(getResources()
                    .getColor(ColorResources.grey_1));

        }
    }

    /**
     * Only toggles the indicator: it is visible when the list has any entry and hidden when the
     * list is empty.
     */
    public void updateFilterIndicator(List<ShopProductFilterOptionType> list)
    {
        TextView filter_value = (TextView) rootView.findViewById(ViewIds.filter_value);
        if (!list.isEmpty())
        {
            filter_value.setVisibility(View.VISIBLE);
        }
        else
        {
            filter_value.setVisibility(View.GONE);
        }
    }

    public void showSortOption(ShopProductSortOption optionValue)
    {
        TextView sort_value = (TextView) rootView.findViewById(ViewIds.sort_value);
        sort_value.setVisibility(View.VISIBLE);
        sort_value.setText(optionValue.getDisplayName());
    }

    /**
     * Only clears the flag; the spinner cell disappears once notifyDataSetChanged is called on the
     * adapter.
     */
    public void hideLoadingFooter()
    {
        productAdapter.setLoadingFooter(false);
    }

    /**
     * Shows a sort mode using the label from SortOptionFragment.labelFor, whereas showSortOption
     * shows a ShopProductSortOption's display name.
     */
    public void showSortMode(AdhocNativeShopProductSortMode sortMode)
    {
        TextView sort_value = (TextView) rootView.findViewById(ViewIds.sort_value);
        sort_value.setVisibility(View.VISIBLE);
        sort_value.setText(SortOptionFragment.labelFor(sortMode));
    }
}
