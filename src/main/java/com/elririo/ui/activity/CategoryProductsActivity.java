/*
 * Shows the products of one shop category, or the results of a keyword or SKU search, and loads
 * them in pages of ten through request objects from ServiceFactory. onCreate reads the intent
 * extras and picks the first load: search results when both storeID and keyword are set, the
 * category request when only storeID is set, and the user store list when storeID is missing. Each
 * request reports back to this activity as ServiceListener, which posts the result or failure to a
 * runnable on the UI thread. The product fragment reads state through the ShopCatalogDataProvider
 * getters and returns sort and filter choices through onFragmentReady, which reload from page one.
 * Back navigation walks two parallel stacks of titles and categories.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

import com.elririo.model.shop.AdhocNativeShopProductSortMode;
import com.elririo.model.shop.ShopCatalogDataProvider;
import com.elririo.model.shop.ShopCategory;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductSortOption;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserStoresService;
import com.elririo.services.request.CategoryProductsRequestBase;
import com.elririo.services.request.ProductFilterRequest;
import com.elririo.services.request.ProductListRequest;
import com.elririo.services.request.ProductSearchRequest;
import com.elririo.services.request.SearchRequestBase;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.FragmentCallback;
import com.elririo.ui.container.ShopProductsFragment;
import com.elririo.ui.fragment.ShopOptionFilterFragment;
import com.elririo.ui.fragment.SortOptionFragment;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.SearchQueryListener;
import com.elririo.ui.view.SearchView;
import com.elririo.utils.CartBadgeUtils;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class CategoryProductsActivity extends BaseAlertFragmentActivity implements ShopCatalogDataProvider, ServiceListener,
        FragmentCallback, SearchQueryListener {

    private static final long serialVersionUID = 7035095843592987886L;
    TitleBar titlebar;
    ShopCategory shopCategory;
    /**
     * Pushed in step with shopCategoryStack in initTitleBar and popped in step in onBackPressed,
     * so each title sits at the same depth as its category.
     */
    Stack<String> titleNameStack = new Stack<String>();
    Stack<ShopCategory> shopCategoryStack = new Stack<ShopCategory>();
    EmptyView emptyView;
    private View cartView;
    List<ShopCategory> categories;
    List<ShopProduct> products;
    List<ShopProductFilterOptionType> optionList;
    String storeID;
    /**
     * Set through setFullyLoaded and returned by isPaginated.
     */
    boolean isFullyLoaded = false;
    /**
     * Set to true when a page request starts and cleared by dismissLoadingDialog; both writes hold
     * the lock on this. isSearchable returns it.
     */
    private boolean isFetchingData = false;
    boolean isRefreshing = false;
    /**
     * The last page number reported through setCurrentPage. A non-refresh load asks for this value
     * plus one, and resetState sets it back to 0.
     */
    int currentPageCount = 0;
    private int positionInRootCatalogList;
    private CategoryProductsRequestBase categoryListService;
    private ShopProductSortOption currentSortOption;
    SearchView searchView;
    private SearchRequestBase searchService;
    private ProductFilterRequest productsListservice;
    private String keyword;
    /**
     * Starts as an empty list, is replaced by the list returned from ShopOptionFilterFragment, and
     * is sent with a request only when it is not empty.
     */
    private List<ShopProductFilterOptionType> filterList = new ArrayList<ShopProductFilterOptionType>();
    /**
     * Used only when SettingsManager reports the adhoc native shop. In that mode it takes the
     * place of currentSortOption.
     */
    private AdhocNativeShopProductSortMode currentSortMode = AdhocNativeShopProductSortMode.defaultSortMode;
    UserStoresService storeListService;
    boolean isSKU;

    private void initSearchView() {

        this.searchView = (SearchView) findViewById(ViewIds.search_product);
        this.searchView.setScanButtonOnClickListener(new CategoryProductsScanListener(this));
        this.searchView.setScanButtonVisibility(AppStateManager.getInstance().isProductScanAllowed());
        this.searchView.setOnQueryTextListener(this);

    }

    /**
     * Cancels each request that is still running and sets its field to null, so later null checks
     * treat that request as finished.
     */
    private void stopServices() {

        if (this.titlebar != null) {
            // stopServices is also reached from onRequestError, so the title bar work is posted to
            // the UI thread instead of being run here.
            this.runOnUiThread(new CategoryProductsTitlebarRunnable(this));
        }

        if (this.storeListService != null) {
            this.storeListService.cancel();
            this.storeListService = null;
        }

        if (this.categoryListService != null) {
            this.categoryListService.cancel();
            this.categoryListService = null;
        }

        if (this.productsListservice != null) {
            this.productsListservice.cancel();
            this.productsListservice = null;
        }

        if (this.searchService != null) {
            this.searchService.cancel();
            this.searchService = null;
        }

    }

    /**
     * Locks on this, like the isFetchingData writes in loadProducts and loadSearchResults. It
     * hides the loading footer of the product fragment found by its class-name tag, if that
     * fragment exists, then clears both loading flags.
     */
    final void dismissLoadingDialog() {

        synchronized (this) {

            final ShopProductsFragment fragment = (ShopProductsFragment) getSupportFragmentManager()

            .findFragmentByTag(ShopProductsFragment.class.getName());

            if (fragment != null) {

                fragment.hideLoadingFooter();
            }

            this.isFetchingData = false;
            this.isRefreshing = false;
        }
    }

    /**
     * An empty query does nothing. Otherwise a new instance of this activity starts with the store
     * id, the query and the SKU flag, but with no category. Its onCreate therefore goes straight
     * to search results and uses the keyword as its title.
     */
    private void openSearchResult(final String query, final boolean isSku) {

        if (!StringUtils.isEmpty(query)) {

            this.searchView.setVisibility(View.GONE);
            final Intent intent = new Intent(this, CategoryProductsActivity.class);
            intent.putExtra("pageID", this.storeID);
            intent.putExtra("keyword", query);
            intent.putExtra("isSKU", isSku);
            this.startActivity(intent);
        }
    }

    @Override
    public void setCurrentPage(int pageCount) {

        this.currentPageCount = pageCount;
    }

    /**
     * Ignores null arguments and returns without effect unless the product fragment is present.
     * Both fragments set their value through the arguments bundle, and every accepted change
     * reloads from page one.
     */
    @Override
    public void onFragmentReady(Fragment fragment, Bundle arguments) {

        if (arguments != null) {

            final ShopProductsFragment shopProductsFragment = (ShopProductsFragment) getSupportFragmentManager()

            .findFragmentByTag(ShopProductsFragment.class.getName());

            if (shopProductsFragment != null) {

                if (fragment instanceof SortOptionFragment) {

                    // In adhoc native mode, any non-null mode triggers a reload. In the other mode
                    // the reload happens only when the option id differs, ignoring case. For
                    // example, a current "price" and a new "PRICE" cause no reload.
                    if (SettingsManager.getInstance().isUseAdhocNativeShop()) {

                        this.currentSortMode = (AdhocNativeShopProductSortMode)

                        arguments.get("sort options");

                        if (this.currentSortMode != null) {

                            shopProductsFragment.showSortMode(this.currentSortMode);
                            this.reloadProducts(true, false);
                        }

                    } else {

                        final ShopProductSortOption option = (ShopProductSortOption)

                        arguments.get("sort options");

                        if (option != null

                                && (this.currentSortOption == null ||

                                        !this.currentSortOption.getId().equalsIgnoreCase(option.getId()))) {

                            this.currentSortOption = option;
                            shopProductsFragment.showSortOption(this.currentSortOption);
                            this.reloadProducts(true, false);
                        }
                    }

                } else if (fragment instanceof ShopOptionFilterFragment) {

                    // Any non-null list is accepted, even an empty one, which removes every filter
                    // from the next request.
                    final List<ShopProductFilterOptionType> list = (List<ShopProductFilterOptionType>)

                    arguments.get("filter list");

                    if (list != null) {

                        this.filterList = list;

                        shopProductsFragment.updateFilterIndicator(this.filterList);
                        this.reloadProducts(true, false);
                    }
                }
            }

        }
    }

    /**
     * Does nothing unless both storeID and category are non-null. Any earlier category request is
     * cancelled first, so only the newest request reports to onRequestSuccess. isForceRefresh is
     * passed on as the request's retryable flag.
     */
    public void loadCategory(ShopCategory category, boolean isForceRefresh) {

        if (null != this.storeID && null != category) {

            if (null != this.categoryListService)
                this.categoryListService.cancel();

            this.emptyView.showLoading(StringIds.loading);
            this.titlebar.startRefreshAnimation();
            this.categoryListService = ServiceFactory.getInstance().createCategoryProductsRequest();
            this.categoryListService.setCategory(category);
            this.categoryListService.setStoreId(this.storeID);
            this.categoryListService.setPageSize(10);
            this.categoryListService.setRetryable(isForceRefresh);
            this.categoryListService.setListener(this);
            this.categoryListService.start();
        }
    }

    @Override
    public void setSortOption(ShopProductSortOption sortOption) {

        this.currentSortOption = sortOption;
    }

    /**
     * Cancels every outstanding request, not only the one that failed, before the failure runnable
     * is posted to the UI thread.
     */
    @Override
    public void onRequestError(ServiceTask task, Exception error) {

        this.stopServices();
        this.runOnUiThread(new CategoryProductsLoadFailedRunnable(this));
    }

    /**
     * Only the category field is cleared here. The finished task and its result both go to
     * CategoryProductsUpdater on the UI thread.
     */
    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {

        this.categoryListService = null;
        this.runOnUiThread(new CategoryProductsUpdater(this, task, result));
    }

    /**
     * Unlike loadNextPage, this also switches the empty view to its loading state. A non-empty
     * keyword selects the search request; otherwise the category product request is used.
     */
    public void reloadProducts(boolean forceRefresh, boolean ignorePageCount) {

        this.titlebar.startRefreshAnimation();
        this.emptyView.showLoading(StringIds.loading);

        if (StringUtils.isNotEmpty(this.keyword)) {

            this.loadSearchResults(forceRefresh, ignorePageCount);

        } else {

            this.loadProducts(forceRefresh);
        }

    }

    @Override
    public boolean isPaginated() {

        return this.isFullyLoaded;
    }

    @Override
    public int getPageCount() {

        return this.currentPageCount;
    }

    /**
     * Calls getId on shopCategory, so a category must be set. In adhoc native mode the factory's
     * object is cast to ProductListRequest to set the sort mode. In the other mode the sort option
     * is added only if one has been chosen.
     */
    public ProductFilterRequest createProductsService(final int targetPageNo) {

        final ProductFilterRequest service = ServiceFactory.getInstance().createProductFilterRequest();

        service.setCategoryId(this.shopCategory.getId());

        service.setStoreId(this.storeID);
        service.setPageNumber(targetPageNo);
        service.setPageSize(10);

        if (!SettingsManager.getInstance().isUseAdhocNativeShop() && this.currentSortOption != null) {

            service.setSortOption(this.currentSortOption);

        } else if (SettingsManager.getInstance().isUseAdhocNativeShop()) {

            ((ProductListRequest) service).setSortMode(this.currentSortMode);
        }

        if (this.filterList != null && !this.filterList.isEmpty()) {

            service.setFilters(this.filterList);
        }

        return service;
    }

    /**
     * Replaces any running store-list request with a new one. The title bar check matters because
     * this can run before the title bar exists.
     */
    public void loadStores(boolean isForceRefresh) {

        if (this.titlebar != null) {

            this.titlebar.startRefreshAnimation();
        }

        if (this.storeListService != null) {

            this.storeListService.cancel();
        }

        this.storeListService = ServiceFactory.getInstance().createUserStoresService();

        this.storeListService.setRetryable(isForceRefresh);
        this.storeListService.setListener(this);
        this.storeListService.start();
    }

    /**
     * Any earlier search is cancelled, and its loading state cleared, before isFetchingData is set
     * again. This keeps one search in flight at a time.
     */
    public void loadSearchResults(boolean forceRefresh, boolean ignorePageCount) {

        final int targetPageNo;

        if (this.searchService != null) {

            this.searchService.cancel();
            this.dismissLoadingDialog();
        }

        synchronized (this) {

            this.isFetchingData = true;
        }

        // A refresh starts again from the first page
        if (forceRefresh || ignorePageCount) {

            // ignorePageCount restarts at page one just as forceRefresh does, but the request is
            // made retryable only when forceRefresh is true. onCreate uses it for the first,
            // non-retryable search.
            this.isRefreshing = true;
            targetPageNo = 1;

        } else {

            // For example, with currentPageCount 2 the request asks for page 3. A negative count
            // falls back to page 1.
            targetPageNo = this.currentPageCount >= 0 ? this.currentPageCount + 1 : 1;
        }

        this.searchService = this.createSearchService(targetPageNo);
        this.searchService.setRetryable(forceRefresh);
        this.searchService.setListener(this);
        this.searchService.start();

    }

    /**
     * Typing starts no request; only a submitted query opens results.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        return false;
    }

    /**
     * A typed query is always opened as a plain keyword search, not a SKU search. Returning true
     * marks the submit as handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        this.openSearchResult(query, false);
        return true;
    }

    public void setFullyLoaded(boolean isLoaded) {

        this.isFullyLoaded = isLoaded;
    }

    /**
     * Returns the store id, the same value passed on as "pageID".
     */
    @Override
    public String getSearchTerm() {

        return this.storeID;
    }

    @Override
    public ShopCategory getCategory() {

        return this.shopCategory;
    }

    @Override
    public List<ShopCategory> getCategories() {

        return this.categories;
    }

    @Override
    public List<ShopProduct> getProducts() {

        return this.products;
    }

    @Override
    public String getLabel() {

        return this.keyword;
    }

    @Override
    public ShopProductSortOption getSortOption() {

        return this.currentSortOption;
    }

    @Override
    public boolean isSearchable() {

        return this.isFetchingData;
    }

    @Override
    public boolean isFilterable() {

        return this.isRefreshing;
    }

    @Override
    public List<ShopProductFilterOptionType> getFilterOptions() {

        return this.optionList;
    }

    @Override
    public List<ShopProductFilterOptionType> getAvailableFilters() {

        return this.filterList;
    }

    /**
     * Builds the same kind of request as createProductsService, but with the keyword instead of a
     * category. isSKU is passed to setPostRequest, so scanned codes are sent differently from
     * typed words. In adhoc native mode the factory's object is cast to ProductSearchRequest.
     */
    public SearchRequestBase createSearchService(final int targetPageNo) {

        final SearchRequestBase service = ServiceFactory.getInstance().createSearchRequest();

        service.setStoreId(this.storeID);
        service.setSearchString(this.keyword);
        service.setPageNumber(targetPageNo);
        service.setPostRequest(this.isSKU);
        service.setPageSize(10);

        if (!SettingsManager.getInstance().isUseAdhocNativeShop() && this.currentSortOption != null) {

            service.setSortOption(this.currentSortOption);

        } else if (SettingsManager.getInstance().isUseAdhocNativeShop()) {

            ((ProductSearchRequest) service).setSortMode(this.currentSortMode);
        }

        if (this.filterList != null && !this.filterList.isEmpty()) {

            service.setFilters(this.filterList);
        }

        return service;
    }

    /**
     * Category counterpart of loadSearchResults. Only forceRefresh sends it back to page one, and
     * any earlier product request is cancelled first.
     */
    public void loadProducts(boolean forceRefresh) {

        final int targetPageNo;

        if (this.productsListservice != null) {

            this.productsListservice.cancel();
            this.dismissLoadingDialog();
        }

        synchronized (this) {

            this.isFetchingData = true;
        }

        // A refresh starts again from the first page
        if (forceRefresh) {

            this.isRefreshing = true;
            targetPageNo = 1;

        } else {

            targetPageNo = this.currentPageCount >= 0 ? this.currentPageCount + 1 : 1;
        }

        this.productsListservice = this.createProductsService(targetPageNo);
        this.productsListservice.setRetryable(forceRefresh);
        this.productsListservice.setListener(this);
        this.productsListservice.start();

    }

    @Override
    public AdhocNativeShopProductSortMode getSortMode() {

        return this.currentSortMode;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Result of the product scanner: search by the scanned SKU
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {

            // Reads the scanned code from the "res" extra. A non-empty code opens a SKU search in
            // a new activity instance.
            final String result = (String) data.getExtras().get("res");

            if (StringUtils.isNotEmpty(result)) {

                this.openSearchResult(result, true);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With one back-stack entry or fewer the activity finishes. If the top entry is the sort
        // or filter fragment, only that fragment is popped and the category state is kept. With
        // three entries, for example, the top index compared here is 2.
        if (this.getSupportFragmentManager().getBackStackEntryCount() <= 1) {

            this.finish();

        } else if (this.getSupportFragmentManager().getBackStackEntryCount() - 1 == FragmentUtils.findFragmentIndex(this, SortOptionFragment.class)

                || this.getSupportFragmentManager().getBackStackEntryCount() - 1 == FragmentUtils.findFragmentIndex(this, ShopOptionFilterFragment.class)) {

            super.onBackPressed();

        } else {

            // Leaving a category level cancels its requests and clears paging, sort and filters.
            // It then pops both stacks and shows the previous title and category before the
            // fragment itself is popped.
            this.stopServices();
            this.resetState();
            this.titleNameStack.pop();

            final String titleName = this.titleNameStack.lastElement();
            this.titlebar.setTitle(titleName);
            this.shopCategoryStack.pop();
            this.shopCategory = this.shopCategoryStack.lastElement();
            super.onBackPressed();
        }

        this.searchView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, as Android requires.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.category_products_layout);
        // Starts with empty lists so getCategories and getProducts have lists to return before the
        // first result arrives.
        this.categories = new ArrayList<ShopCategory>();
        this.products = new ArrayList<ShopProduct>();

        if (getIntent().getExtras() != null) {

            this.shopCategory = (ShopCategory) this.getIntent().getExtras().get("storeCategory");
            this.storeID = this.getIntent().getExtras().getString("pageID");
            this.positionInRootCatalogList = this.getIntent().getExtras().getInt("objectID");
            this.keyword = getIntent().getExtras().getString("keyword");
            this.isSKU = this.getIntent().getExtras().getBoolean("isSKU");
        }

        this.initTitleBar();

        this.emptyView = (EmptyView) this.findViewById(ViewIds.empty_view);
        this.emptyView.setOnTouchListener(new CategoryProductsTouchListener(this));

        // The first load depends on which extras were present.
        if (StringUtils.isNotEmpty(this.storeID)) {

            if (StringUtils.isNotEmpty(this.keyword)) {

                this.reloadProducts(false, true);

            } else {

                this.loadCategory(this.shopCategory, false);
            }

        } else {

            this.loadStores(false);
        }

        this.initSearchView();
    }

    @Override
    public void onStart() {

        super.onStart();
        CartBadgeUtils.updateCartBadge(this, this.cartView);
    }

    /**
     * Cancels outstanding requests whenever the activity stops. onStart only refreshes the cart
     * badge, so nothing reloads on its own when the activity returns.
     */
    @Override
    protected void onStop() {

        this.stopServices();
        super.onStop();
    }

    /**
     * Must run after the extras are read, because the title comes from the category name, or from
     * the keyword when there is no category. That same value and the possibly null category become
     * the bottom entries of the two stacks. The cart view is kept so onStart can update its badge.
     */
    protected void initTitleBar() {

        final View currentView = findViewById(ViewIds.unify_title_bar);

        this.titlebar = new TitleBar(currentView);
        this.titlebar.setTitle(this.shopCategory == null ? this.keyword : this.shopCategory.getName());
        this.titlebar.setBackButtonListener(new CategoryProductsBackListener(this));

        this.titleNameStack.push(this.shopCategory == null ? this.keyword : this.shopCategory.getName());
        this.shopCategoryStack.push(this.shopCategory);

        this.titlebar.addIconButton(this, null, DrawableResources.icon_search_recipient,
                new CategoryProductsSearchToggleListener(this),

        2);

        this.cartView = this.titlebar.addCustomView(this, LayoutIds.shopping_cart_title_bar_view, new CategoryProductsCartListener(this));

        this.titlebar.addLabeledButton(this, this.getString(StringIds.refresh), DrawableResources.refresh,
                new CategoryProductsRefreshListener(this), 3, false);

    }

    /**
     * Without a refresh this requests the page after currentPageCount.
     */
    public void loadNextPage() {

        // Leaves the empty view as it is, so the items already shown stay visible while the next
        // page loads.
        this.titlebar.startRefreshAnimation();

        if (StringUtils.isNotEmpty(this.keyword)) {

            this.loadSearchResults(false, false);

        } else {

            this.loadProducts(false);
        }
    }

    public void resetState() {

        // The empty keyword makes the next reloadProducts take the category path instead of
        // search.
        this.keyword = "";
        this.isSKU = false;
        this.isFullyLoaded = false;
        this.isFetchingData = false;
        this.isRefreshing = false;
        this.currentPageCount = 0;
        this.currentSortOption = null;

        if (this.optionList != null) {

            this.optionList.clear();
        }

        // Clears the list in place, so the list object received from the filter fragment is
        // emptied as well.
        if (this.filterList != null) {

            this.filterList.clear();
        }

        this.currentSortMode = AdhocNativeShopProductSortMode.defaultSortMode;
    }
}
