/*
 * Fetches a store category's products through service tasks and shows the results on the UI
 * thread. onCreate reads the store ID and category from the fragment arguments, and onCreateView
 * starts the category load. loadProducts builds a sorted and filtered page request for retries and
 * for next pages. Both kinds of request report back to this fragment as their listener. A
 * successful category request posts a CatalogResultsUpdater, and any error releases both tasks and
 * posts CatalogLoadFailure. Sort and filter choices come back from child fragments through
 * applyChildResult and start a fresh load of page 1.
 */
package com.elririo.ui.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.model.shop.AdhocNativeShopProductSortMode;
import com.elririo.model.shop.ShopCatalogDataProvider;
import com.elririo.model.shop.ShopCategory;
import com.elririo.model.shop.ShopProduct;
import com.elririo.model.shop.ShopProductFilterOptionType;
import com.elririo.model.shop.ShopProductSortOption;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.request.CategoryProductsRequestBase;
import com.elririo.services.request.ProductFilterRequest;
import com.elririo.services.request.ProductListRequest;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.fragment.ShopOptionFilterFragment;
import com.elririo.ui.fragment.SortOptionFragment;
import com.elririo.ui.view.EmptyView;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the data provider for the product list, so its getters expose its own fields under
 * the interface's names: isPaginated returns isFullyLoaded, isSearchable returns isFetchingData,
 * isFilterable returns isRefreshing, and getSearchTerm returns storeId.
 */
public class CatalogFragment extends Fragment implements ShopCatalogDataProvider, ServiceListener {

	private static final long serialVersionUID = 818289309846227492L;
	EmptyView emptyView;
	/**
	 * A private method to load a category for the store
	 * @param category - store category
	 * @param isRetry - retry flag handed to the service
	 */
	private void loadCategory(ShopCategory category, boolean isRetry) {
		// Nothing is fetched until setStore or the arguments supply both values; the guard checks
		// the stored category, while the request uses the category argument.
		if (storeId == null || storeCategory == null)	return;
		// A new load replaces the previous category request rather than running beside it.
		if (categoryListService != null)
			categoryListService.cancel();
		// emptyView is null before onCreateView runs, so the loading message appears only once the
		// layout exists.
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setMessage(StringIds.loading);
		}
		// create the task
		categoryListService = ServiceFactory.getInstance().createCategoryProductsRequest();
		// set the store category
		categoryListService.setCategory(category);
		// set the store ID
		categoryListService.setStoreId(storeId);
		// set the page size
		categoryListService.setPageSize(10);
		// set the retry flag
		categoryListService.setRetryable(isRetry);
		// set the listener
		categoryListService.setListener(this);
		// start fetching
		categoryListService.start();
	}

	private String storeId;
	private ShopCategory storeCategory;
	/**
	 * Set in onPause when a category request was still pending, then read and cleared in onResume.
	 */
	private boolean reloadOnResume;
	public static CatalogFragment newInstance() {

		return new CatalogFragment();
	}

	List<ShopCategory> categories = new ArrayList<ShopCategory>();
	List<ShopProduct> products = new ArrayList<ShopProduct>();
	List<ShopProductFilterOptionType> optionList;
	/**
	 * Written through setVisible and read back through isPaginated.
	 */
	boolean isFullyLoaded = false;
	/**
	 * True from the start of loadProducts until resetFetchState runs, and changed under the
	 * fragment's own lock.
	 */
	boolean isFetchingData = false;
	/**
	 * Set when loadProducts runs in retry mode, and cleared by resetFetchState.
	 */
	private boolean isRefreshing = false;
	/**
	 * Clears both fetch flags and hides the loading footer of the child ShopProductsFragment,
	 * found under its class-name tag if it is attached; loadProducts calls it after cancelling an
	 * earlier products request.
	 */
	final void resetFetchState() {
		synchronized (this) {
			// hide the loading footer
			ShopProductsFragment fragment = (ShopProductsFragment)getChildFragmentManager().findFragmentByTag(ShopProductsFragment.class.getName());
			if (fragment != null) {
				fragment.hideLoadingFooter();
			}
			isFetchingData = false;
			isRefreshing = false;
		}
	}
	/**
	 * Last page number set through setCurrentPage; a non-retry loadProducts asks for the next one,
	 * so a value of 2 fetches page 3.
	 */
	private int currentPageCount = 0;
	private ProductFilterRequest productsListservice;
	private CategoryProductsRequestBase categoryListService;
	private ShopProductSortOption currentSortOption;
	private List<ShopProductFilterOptionType> filterList = new ArrayList<ShopProductFilterOptionType>();
	private AdhocNativeShopProductSortMode currentSortMode = AdhocNativeShopProductSortMode.defaultSortMode;
	/**
	 * Cancels both requests and sets them to null, so the onPause check and later loads see that
	 * nothing is pending.
	 */
	private void releaseServices() {
		if (categoryListService != null) {
			// cancel the fetch
			categoryListService.cancel();
			categoryListService = null;
		}
		if (productsListservice != null) {
			// cancel the service
			productsListservice.cancel();
			productsListservice = null;
		}
	}
	@Override
	public void setCurrentPage(int page) {
		currentPageCount = page;
	}

	// event handlers
	public void applyChildResult(Fragment who, Bundle results) {
		// Handles results from child fragments: a sort choice under "sort options" or a filter
		// list under "filter list". Nothing happens when the products fragment is absent.
		if (results != null) {
			// get the products fragment
			FragmentManager fm = getChildFragmentManager();
			Fragment frag = fm.findFragmentByTag(ShopProductsFragment.class.getName());
			if (frag == null)	return;
			ShopProductsFragment fragment = (ShopProductsFragment)frag;
			// check which fragment has completed
			if (who instanceof SortOptionFragment) {
				// In adhoc native shop mode, any non-null sort mode triggers a reload. Otherwise a
				// sort option reloads only when its ID differs from the current one, compared
				// without case, so choosing the same option again fetches nothing.
				if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
					currentSortMode = (AdhocNativeShopProductSortMode)results.get("sort options");
					if (currentSortMode != null) {
						fragment.showSortMode(currentSortMode);
						loadProducts(true);
					}
				} else {
					ShopProductSortOption option = (ShopProductSortOption)results.get("sort options");
					if (option != null) {
						if (currentSortOption == null || !currentSortOption.getId().equalsIgnoreCase(option.getId())) {
							currentSortOption = option;
							fragment.showSortOption(option);
							loadProducts(true);
						}
					}
				}
			} else if (who instanceof ShopOptionFilterFragment) {
				@SuppressWarnings("unchecked")
				List<ShopProductFilterOptionType> options = (List<ShopProductFilterOptionType>)results.get("filter list");	
				// A null list keeps the current filters; an empty list replaces them, and
				// createProductsRequest then sends no filters.
				if (options != null) {
					filterList = options;
					fragment.updateFilterIndicator(filterList);
					// fetch the redefined list of products
					loadProducts(true);
				}
			}
		}
	}
	@Override
	public void setSortOption (ShopProductSortOption option) {
		currentSortOption = option;
	}
	@Override
	public void onRequestError(ServiceTask task, Exception ex) {
		// Both tasks are cancelled, whichever one failed. The failure handler is posted to the UI
		// thread, and nothing is shown when no activity is attached.
		releaseServices();
		// run on UI thread
		android.app.Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new CatalogLoadFailure(this));
		}
	}
	@Override
	public void onRequestSuccess(ServiceTask task, Object content) {
		// reset the task
		categoryListService = null;
		// categoryListService is cleared after any successful task, products requests included;
		// only category results are passed on to CatalogResultsUpdater here.
		if (task instanceof CategoryProductsRequestBase) {
			// update the UI
			android.app.Activity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(new CatalogResultsUpdater(this, content, task));
			}
		}
	}
	// store the store data
	public void setStore(String storeId, ShopCategory category) {
		this.storeId = storeId;
		storeCategory = category;
	}

	// inherited methods
	@Override
	public boolean isPaginated() {
		return isFullyLoaded;
	}
	@Override
	public int getPageCount() {
		return currentPageCount;
	}
	/**
	 * Builds a request for one page of 10 from the stored category and store ID, so storeCategory
	 * must be non-null. In adhoc native shop mode the request is cast to ProductListRequest to
	 * carry the sort mode; otherwise a chosen sort option is set. Filters are added only when the
	 * list is non-empty.
	 */
	public ProductFilterRequest createProductsRequest(int page) {
		ProductFilterRequest request = ServiceFactory.getInstance().createProductFilterRequest();
		// set the category value
		request.setCategoryId(storeCategory.getId());
		// set the store ID
		request.setStoreId(storeId);
		request.setPageNumber(page);
		request.setPageSize(10);
		if (!SettingsManager.getInstance().isUseAdhocNativeShop() && currentSortOption != null)
			request.setSortOption(currentSortOption);
		else if (SettingsManager.getInstance().isUseAdhocNativeShop()) {
			ProductListRequest prodRequest = (ProductListRequest)request;	// cast it to subclass
			prodRequest.setSortMode(currentSortMode);
		}
		if (filterList != null && !filterList.isEmpty())
			request.setFilters(filterList);
		return request;
	}

	public void loadProducts (boolean isRetry)	{
		// A retry reloads page 1 in refresh mode. Otherwise the page follows currentPageCount, so
		// a count of 0 gives page 1, and a negative count also falls back to page 1.
		int page = 1;
		// show the loading view
		if (emptyView.getVisibility() == View.GONE) {
			emptyView.setVisibility(View.VISIBLE);
		}
		emptyView.setMessage(StringIds.loading);
		// cancel any loading already
		if (productsListservice != null) {
			productsListservice.cancel();
			resetFetchState();
		}
		synchronized (this) {
			isFetchingData = true;
		}
		if (isRetry) {
			// set into refresh mode
			isRefreshing = true;
		} else {
			// fetch the next page
			page = currentPageCount < 0 ? page : currentPageCount+1;
		}
		productsListservice = createProductsRequest(page);
		productsListservice.setRetryable(isRetry);
		// set the listener
		productsListservice.setListener(this);
		// start the fetch
		productsListservice.start();
	}
	@Override
	public void setVisible(boolean isVisible) {
		isFullyLoaded = isVisible;
	}
	@Override
	public ShopProductSortOption getSortOption() {
		return currentSortOption;
	}
	@Override
	public String getSearchTerm() {
		return storeId;
	}
	@Override
	public ShopCategory getCategory() {
		return storeCategory;
	}
	@Override
	public List<ShopCategory> getCategories() {
		return categories;
	}
	@Override
	public List<ShopProduct> getProducts() {
		return products;
	}
	@Override
	public String getLabel() {
		return null;
	}
	@Override
	public boolean isSearchable() {
		return isFetchingData;
	}
	@Override
	public boolean isFilterable() {
		return isRefreshing;
	}
	@Override
	public List<ShopProductFilterOptionType> getFilterOptions() {
		return optionList;
	}
	@Override
	public List<ShopProductFilterOptionType> getAvailableFilters() {
		return filterList;
	}
	@Override
	public AdhocNativeShopProductSortMode getSortMode() {
		return currentSortMode;
	}

/**
 * Reloads the stored category with the retry flag set.
 */
public void reloadCategories () {
		// reload the data
		loadCategory (storeCategory, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When arguments exist, they replace any values given through setStore, and an absent key
		// replaces them with null.
		if (getArguments() != null) {
			storeId = getArguments().getString("pageID");
			storeCategory = (ShopCategory)getArguments().getSerializable("storeCategory");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View catalogView = inflater.inflate(LayoutIds.catalog_fragment_layout, container, false);
		emptyView = (EmptyView)catalogView.findViewById(ViewIds.empty_view);
		// load the categories
		loadCategory (storeCategory, false);
		return catalogView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (reloadOnResume) {
			reloadOnResume = false;
			loadCategory (storeCategory, false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels both pending requests; onResume loads the category again if its load was cut off.
		reloadOnResume = categoryListService != null;
		releaseServices();
	}

	/**
	 * Fetches the page after currentPageCount without entering refresh mode.
	 */
	public void loadNextPage() {
		loadProducts(false);
	}

}
