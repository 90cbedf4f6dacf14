/*
 * Shows a store's product catalog as pages under a strip navigator, with search, scan, cart and
 * refresh items in the title bar. The store id comes from the skin config's "nativeshop_storeId",
 * then a "store" Page extra, then a "storeID" extra. With none of these, a ShopCatalogFragment is
 * shown and reports the chosen store back through onFragmentReady. startProductSearch starts a
 * category products request whose callbacks post runnables to the UI thread. showCatalog hands
 * categories and categoryIds to the pager adapter. Back behaviour depends on isOnlyStore and the
 * depth of the fragment back stack.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elririo.model.Page;
import com.elririo.model.shop.ShopCategory;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.CategoryProductsRequestBase;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.CatalogFragment;
import com.elririo.ui.container.CatalogPagerAdapter;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.ui.container.ShopCatalogFragment;
import com.elririo.ui.fragment.ShopOptionFilterFragment;
import com.elririo.ui.fragment.SortOptionFragment;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.ScanButtonListener;
import com.elririo.ui.view.SearchQueryListener;
import com.elririo.ui.view.SearchView;
import com.elririo.ui.view.ViewPagerWithStrip;
import com.elririo.utils.CartBadgeUtils;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SkinConfig;

import java.util.ArrayList;
import java.util.List;

public class RootCatalogActivity extends BaseAlertFragmentActivity implements ServiceListener, FragmentCallback, SearchQueryListener, ScanButtonListener
{
    CatalogPagerAdapter  catalogAdapter;
    ViewPagerWithStrip   topNavigator;
    EmptyView            emptyView;
    /**
     * The request in flight. It is cancelled before a new one starts and cleared in both
     * callbacks, so at most one search is live.
     */
    private CategoryProductsRequestBase productSearchTask;
    SearchView           searchView;
    String               searchText;
    String sku;
    /**
     * These are parallel lists given to the adapter. Each new search clears them and notifies the
     * adapter so old pages disappear while loading.
     */
    List<String>         categoryIds = new ArrayList<String>();
    List<ShopCategory>      categories  = new ArrayList<ShopCategory>();
    TitleBar             titleBar;
    private View         cartTitleBarView;

    String storeId;
    /**
     * Set from the "is_only_store" value of the picker's result. It decides whether
     * ShopCatalogFragment is removed and how back is handled.
     */
    protected boolean isOnlyStore = false;

    /**
     * Becomes true once showCatalog has filled the adapter.
     */
    boolean catalogLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.root_catalog);
        // The shop's config (sort options, payment types, image base) for the catalog's screens.
        ServiceFactory.getInstance().createShopInfoRequest().start();

        setupTitleBar();

        catalogAdapter = new CatalogPagerAdapter(getSupportFragmentManager());

        topNavigator = (ViewPagerWithStrip) findViewById(ViewIds.top_navigator);
        emptyView = (EmptyView)findViewById(ViewIds.empty_view);
        // The layout may lack this view. When present, it shows a loading message.
        if (emptyView != null)
        {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showMessage(StringIds.loading);
        }
        
        // Must come after setupTitleBar and the adapter are created, because startProductSearch
        // uses both.
        handleIntent(getIntent());
        setupSearchView();
    }

    @Override
    protected void onDestroy()
    {
       super.onDestroy();
    }

    void startProductSearch(int categoryId, String storeId, boolean sync)
    {
        // Each search shows the spinner, then empties the pages before the request returns.
        titleBar.showLoading();
        categoryIds.clear();
        categories.clear();
        catalogAdapter.notifyDataSetChanged();

        if (productSearchTask != null)
        {
            productSearchTask.cancel();
        }

        // The request is built from the storeId field with category 0. Its retryable flag follows
        // sync.
        productSearchTask = ServiceFactory.getInstance().createCategoryProductsRequest();
        productSearchTask.setCategoryId(0);
        productSearchTask.setStoreId(this.storeId);
        productSearchTask.setRetryable(sync);
        productSearchTask.setListener(this);
        productSearchTask.start();
        
    }
    
    /**
     * Opens the category products screen for the given search term.
     * 
     * @param searchTerm
     */
    private void launchCategoryProducts(String searchTerm, boolean isSKU)
    {
        // An empty term does nothing. Otherwise the search view is hidden and the current storeId
        // is sent as "pageID".
        if (!StringUtils.isEmpty(searchTerm))
        {
            searchView.setVisibility(View.GONE);
            Intent cetegoryIntent = new Intent(this, CategoryProductsActivity.class);
            cetegoryIntent.putExtra("pageID", storeId);
            cetegoryIntent.putExtra("keyword", searchTerm);
            cetegoryIntent.putExtra("isSKU", isSKU);
            // Request 0: a result of 1 (nothing found) comes back to onActivityResult.
            startActivityForResult(cetegoryIntent, 0);
        }
    }
    
    private void setupSearchView()
    {

        searchView = (SearchView) findViewById(ViewIds.search_product);
        searchView.setScanButtonOnClickListener(new CatalogScanClickListener(this));
        // The scan button shows only when the app state allows product scans.
        searchView.setScanButtonVisibility(AppStateManager.getInstance().isProductScanAllowed());
        searchView.setOnQueryTextListener(this);

    }
    
    private void setupTitleBar()
    {
        View view = findViewById(ViewIds.unify_title_bar);
        titleBar = new TitleBar(view);
        
        titleBar.setTitle(getString(StringIds.shop));
        titleBar.setBackListener(new CatalogBackListener(this));
        titleBar.addMenuItem(this, null, DrawableResources.icon_search_recipient, new CatalogToggleListener(this),
                2);

        // Kept so onStart can update the cart badge inside it.
        cartTitleBarView = titleBar.addCustomView(this, LayoutIds.shopping_cart_title_bar_view, new CatalogCartClickListener(this));

        titleBar.addMenuItem(this, getString(StringIds.refresh), DrawableResources.refresh, new CatalogRefreshListener(this),
                3, false);

    }

    final void showCatalog()
    {
        // The lists are handed over before the adapter is attached to the navigator. onTabChanged,
        // the listener method, is empty.
        catalogAdapter.setCatalog(categories, categoryIds, storeId);
        topNavigator.setListener(this);
        topNavigator.setViewPagerAdapter(catalogAdapter);
        catalogAdapter.notifyDataSetChanged();
        catalogLoaded = true;
    }

    protected void handleIntent(Intent intent)
    {
        // The skin config id always starts a search. The two extra branches start one only when
        // the id differs from the current storeId. For example, with storeId "A", a "storeID"
        // extra of "A" does nothing and "B" switches to B and reloads.
        if (StringUtils.isNotEmpty(SkinConfig.getInstance().getString("nativeshop_storeId")))
        {
            storeId = SkinConfig.getInstance().getString("nativeshop_storeId");
            startProductSearch(0, storeId, false);

        }
        else if (getIntent().getExtras() != null &&
                ((Page) getIntent().getExtras().get("store")) != null)
        {
            Page page = (Page) getIntent().getExtras().get("store");

            if (StringUtils.isEmpty(storeId) || StringUtils.notEquals(storeId, page.getId()))
            {
                storeId = page.getId();
                startProductSearch(0, storeId, false);
            }

        }
        else if (getIntent().getExtras() != null &&
                StringUtils.isNotEmpty(getIntent().getExtras().getString("storeID")))
        {
            String tempStoreId = getIntent().getExtras().getString("storeID");
            if (StringUtils.isEmpty(storeId) || StringUtils.notEquals(storeId, tempStoreId))
            {
                storeId = tempStoreId;
                startProductSearch(0, storeId, false);
            }
        }
        else
        {
            getCategories();
        }

    }

    /**
     * Reads the "sku" and "str" keys.
     */
    public void restoreState(Bundle savedInstaceState)
    {
        sku = savedInstaceState.getString("sku");
        searchText = savedInstaceState.getString("str");
    }
    
    @Override
    public void onFragmentReady(Fragment fragment, Bundle result)
    {
        // Results from the sort and filter fragments go to the catalog fragment on the navigator's
        // current page.
        if ((fragment instanceof SortOptionFragment ||
                fragment instanceof ShopOptionFilterFragment ) &&
                catalogAdapter != null &&
                topNavigator != null)
        {
            // find the catalog fragment
            int nIndex = topNavigator.getCurrentIndex();
            
            CatalogFragment frag = (CatalogFragment)catalogAdapter.getItem(nIndex);

            frag.applyChildResult(fragment, result);
        }
        else
        {
            // Any other fragment is treated as the store picker. A result carries the chosen
            // "storeID". With several stores the picker fragment is removed, found by its
            // class-name tag; with only one store, pending transactions are executed instead. A
            // null result shows the picker again.
            if (result != null)
            {
                storeId = result.getString("storeID");

                isOnlyStore = result.getBoolean("is_only_store", false);

                if (!isOnlyStore)
                {
                    FragmentUtils.removeFragment(this, getSupportFragmentManager().findFragmentByTag(ShopCatalogFragment.class.getName()));
                }
                else
                {
                    FragmentUtils.executePendingTransactions(this);
                }

                startProductSearch(0, storeId, false);
                
            }
            else
            {
                getCategories();
            }
        }

    }

    @Override
    public void onTabChanged(int nIndex)
    {
    }

    @Override
    public void onRequestError(ServiceTask service, Exception error)
    {
        // Only category requests are handled. Clearing the field stops a later search from
        // cancelling a finished task.
        if (service instanceof CategoryProductsRequestBase)
        {
            productSearchTask = null;
            runOnUiThread(new CategoriesLoadFailedRunnable(this));
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask serviceTask, Object result)
    {
        if (serviceTask instanceof CategoryProductsRequestBase)
        {
            productSearchTask = null;
            runOnUiThread(new CategoriesLoadedRunnable(this, result));
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        launchCategoryProducts(query, false);
        // Returning true marks the submitted query as handled.
        return true;
    }
    
    @Override
    public boolean onQueryTextChange(String newText)
    {
        return false;
    }

    protected void getCategories()
    {
        Bundle args = new Bundle();
        args.putString("title", getString(StringIds.shop));

        // The fragment is added over android.R.id.content under its class name, which is the tag
        // onFragmentReady uses to find and remove it.
        FragmentUtils.addFragment(
            this,
            android.R.id.content,
            ShopCatalogFragment.class, 
            args, 
            false, 
            true, 
            ShopCatalogFragment.class.getName() );
    }

    public void getProducts()
    {
        // When hosted in AlertMainActivity at the catalog's root, as judged by getLabel, the
        // parent navigates back; otherwise the normal back handling runs.
        if (getParent() != null && getParent() instanceof AlertMainActivity && getLabel())
        {
           ((AlertMainActivity)getParent()).navigateBack();
        }
        else
        {
            onBackPressed();
        }
    }

    protected boolean getLabel()
    {
        // Mirrors the first two cases of onBackPressed but also needs a parent. Example:
        // isOnlyStore false, one back-stack entry and a parent give true.
        return (getSupportFragmentManager().getBackStackEntryCount() == 0 && (getParent() != null && isOnlyStore)) ||
                getSupportFragmentManager().getBackStackEntryCount() == 1 && !isOnlyStore && getParent() != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0)
        {
            // Request 0 is the product search from launchCategoryProducts; RESULT_FIRST_USER (1)
            // there means nothing was found.
            if (resultCode == Activity.RESULT_FIRST_USER)
            {
                runOnUiThread(new ProductNotFoundRunnable(this));      
            }
        }
        else if (requestCode == 1)
        {
            if (resultCode == RESULT_OK)
            {
                // For request 1, the code in "res" is searched as a SKU.
                String result = (String) data.getExtras().get("res");
                if (StringUtils.isNotEmpty(result))
                {
                    launchCategoryProducts(result, true);
                }
            }
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Three cases. With a single store and an empty back stack, the parent handles back. With
        // several stores and one entry left, the parent handles back, or the activity finishes if
        // there is none. Otherwise the default pops the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && getParent() != null && isOnlyStore)
        {
            getParent().onBackPressed();
        }
        else if (getSupportFragmentManager().getBackStackEntryCount() == 1 && !isOnlyStore)
        {
            if (getParent() != null)
            {
                getParent().onBackPressed();
            }
            else
            {
                finish();
            }
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    @Override 
    protected void onStart()
    {
        super.onStart();
        
        // The badge is updated on every start, so cart changes made on other screens show here.
        CartBadgeUtils.updateCartBadge(this, cartTitleBarView);
    }

}
