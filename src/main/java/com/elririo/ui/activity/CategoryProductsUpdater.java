/*
 * Applies a finished catalog request of CategoryProductsActivity to its screen, choosing what to
 * do by the type of the service that produced the data. Category requests, filter results and
 * non-SKU search results split the items into the activity's categories and products lists. They
 * then add a category list or products fragment, or hand the data to the fragment already shown.
 * SKU searches open product details directly for a single match, and a store lookup that returns
 * one page sets the store id and reloads. Paging, filter options and the title and category stacks
 * on the activity are updated along the way.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elririo.model.Page;
import com.elririo.model.shop.ShopCategory;
import com.elririo.model.shop.ShopItem;
import com.elririo.model.shop.ShopProduct;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserStoresService;
import com.elririo.services.request.CategoryProductsRequest;
import com.elririo.services.request.CategoryProductsRequestBase;
import com.elririo.services.request.PageableRequest;
import com.elririo.services.request.ProductFilterRequest;
import com.elririo.services.request.CatalogSearchRequest;
import com.elririo.services.request.SearchRequestBase;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.CategoryListFragment;
import com.elririo.ui.container.ShopProductsFragment;
import com.elririo.utils.FragmentUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.log.ActionTracker;

import java.util.List;

class CategoryProductsUpdater implements Runnable
{
	CategoryProductsUpdater(CategoryProductsActivity activity, ServiceTask service, Object data) 
	{
		this.activity = activity;
        this.service = service;
        this.data = data;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() 
	{
		// Progress and the empty view are reset for every service type, including the store
		// lookup.
		activity.titlebar.hideProgress(); 
		activity.emptyView.setVisibility(View.INVISIBLE);

		ShopCategory category;
		// The first matching branch wins. Search requests go to the list branch or the SKU branch
		// depending on activity.isSKU, and other service types only get the reset above.
		if(service instanceof CategoryProductsRequestBase)
		{
			// Only categories are cleared before refilling; products are appended to the existing
			// list, and items of other types are skipped.
			if (data != null && data instanceof List<?>)
			{
				activity.categories.clear();
				List<ShopItem> items = (List<ShopItem>)data;
				for (ShopItem item : items)
				{
					if (item instanceof ShopCategory)
					{
						activity.categories.add((ShopCategory)item);
					}
					else if (item instanceof ShopProduct)
					{
						activity.products.add((ShopProduct)item);
					}
				}				
			}
				
			// A new category name is pushed on both stacks only when it differs from the top
			// title, so the same category arriving again is not stacked twice. titleNameStack must
			// not be empty, since lastElement throws on an empty stack.
			category = ((CategoryProductsRequestBase)service).getCategory();
			if (category != null) 
			{
				activity.shopCategory = category;
				activity.titlebar.setTitle(category.getName());
				
				if (StringUtils.isDifferent(activity.titleNameStack.lastElement(), category.getName()))
				{
					activity.titleNameStack.push(category.getName());
					activity.shopCategoryStack.push(category);
				}
			}
			
			Bundle bundle = new Bundle();
            // A result with subcategories shows the category list and clears products. The
            // fragment tag includes the category name, so each level gets its own fragment, and
            // shopCategory must be set here.
            if (activity.categories.size() > 0)
            {
            	activity.products.clear();
            	
				CategoryListFragment fragment = (CategoryListFragment)activity.getSupportFragmentManager().findFragmentByTag(CategoryListFragment.class.getName() + activity.shopCategory.getName());
				if (fragment == null)
				{
					FragmentUtils.addFragment(activity, ViewIds.category_products_frame, CategoryListFragment.class, bundle, false, true, CategoryListFragment.class.getName() + activity.shopCategory.getName());            		
				}
				else
				{
					fragment.refreshItems();
				}
            }
            else
            {
            	// Filter options and the fully-loaded flag are taken only from request types that
            	// provide them; hasMore false marks the last page.
            	if (service instanceof CategoryProductsRequest)
            	{
            		activity.optionList = ((CategoryProductsRequest)service).getFilterOptions();
            	}
            	
            	if (service instanceof PageableRequest)
            	{
	                activity.isFullyLoaded = !((PageableRequest)service).hasMore();
            	}
            	
            	ShopProductsFragment fragment = (ShopProductsFragment)activity.getSupportFragmentManager().findFragmentByTag(ShopProductsFragment.class.getName());
            	// An existing fragment gets the service and data directly, and the loading dialog
            	// is dismissed here.
            	if (fragment == null)
            	{
            		FragmentUtils.addFragment(activity, ViewIds.category_products_frame, ShopProductsFragment.class, bundle, false, true, ShopProductsFragment.class.getName());            		
            		// The page count resets to 1 only when a fresh fragment is added. An existing
            		// fragment receives the new data through onLoadFinished instead.
            		activity.currentPageCount = 1;
            	}
        		else
        		{
        			fragment.onLoadFinished(service, data);
        			activity.dismissLoadingDialog();        			
        		}
            }		
		}
		else if (service instanceof ProductFilterRequest || (service instanceof SearchRequestBase && !activity.isSKU))
		{
			// Same item split as the category branch, but the current category, title and stacks
			// are left unchanged.
			if (data != null && data instanceof List<?>)
			{
				activity.categories.clear();
				List<ShopItem> items = (List<ShopItem>)data;
				for (ShopItem item : items)
				{
					if (item instanceof ShopCategory)
					{
						activity.categories.add((ShopCategory)item);
					}
					else if (item instanceof ShopProduct)
					{
						activity.products.add((ShopProduct)item);
					}
				}				
			}
		
        	// Filter options come from a category request or a catalog search request; any other
        	// type leaves optionList as it was.
        	if (service instanceof CategoryProductsRequest)
        	{
        		activity.optionList = ((CategoryProductsRequest)service).getFilterOptions();
        	}
        	else if (service instanceof CatalogSearchRequest)
        	{
        		activity.optionList = ((CatalogSearchRequest)service).getFilterOptions();
        	}
        	
        	if (service instanceof PageableRequest)
        	{
	            activity.isFullyLoaded = !((PageableRequest)service).hasMore();
        	}
        	
        	ShopProductsFragment fragment = (ShopProductsFragment)activity.getSupportFragmentManager().findFragmentByTag(ShopProductsFragment.class.getName());
        	if (fragment != null)
        	{
        		fragment.onLoadFinished(service, data);
        		if (activity.isRefreshing)
        		{
        			
        		}
        		activity.dismissLoadingDialog();        			
        	}
        	else
        	{
        		FragmentUtils.addFragment(activity, ViewIds.category_products_frame, ShopProductsFragment.class, null, false, true, ShopProductsFragment.class.getName());            		
        		activity.currentPageCount = 1;
        	}
		}
		else if (service instanceof SearchRequestBase && activity.isSKU)
		{    	
			// In SKU mode a null result sets RESULT_FIRST_USER and flushes pending fragment
			// transactions without changing the screen.
			if (data == null)
			{
				activity.setResult(Activity.RESULT_FIRST_USER);
				FragmentUtils.executePendingTransactions(activity);
			}
			else
			{
	            if (service instanceof PageableRequest)
	            {
	                activity.isFullyLoaded = !((PageableRequest)service).hasMore();
	            }				
	            
	            // The data is cast to a product list and its size picks the outcome: several show
	            // the products list, exactly one opens its details, none shows the empty list.
	            List<ShopProduct> products = (List<ShopProduct>)data;
	            if (products.size() > 1)
	            {
	            	ShopProductsFragment fragment = (ShopProductsFragment)activity.getSupportFragmentManager().findFragmentByTag(ShopProductsFragment.class.getName());
	            	if (fragment == null)
	            	{
	            		FragmentUtils.addFragment(activity, ViewIds.category_products_frame, ShopProductsFragment.class, null, false, true, ShopProductsFragment.class.getName());            		
	            		// A freshly added fragment returns here, before dismissLoadingDialog at
	            		// the end of the branch.
	            		return;
	            	}
	            	else
	            	{
	            		fragment.onLoadFinished(service, data);
	            		if (activity.isRefreshing)
	            		{
	            			
	            		}
	            	}
	            }
	            else if (products.size() == 1)
	            {
	            	ShopProduct product = products.get(0);
	            	
	                // The scan is tracked with the product id, plus the current category id when
	                // one is set.
	                ActionTracker.trackItemAction(String.valueOf(product.getId()),
	                                              ActionItemType.Scanner,
	                                              activity.shopCategory != null ? String.valueOf(activity.shopCategory.getId()) : null);
	                
	                // Open corresponding product details screen.
	                Intent intent = new Intent(activity, ProductDetailsActivity.class);
	                // The details screen gets the product and the store id under pageID.
	                intent.putExtra("item", product);
	    			intent.putExtra("pageID", activity.storeID);
		            activity.startActivity(intent);
		            FragmentUtils.executePendingTransactions(activity);
	            }
	            else if (products.size() == 0)
	            {
	            	ShopProductsFragment fragment = (ShopProductsFragment)activity.getSupportFragmentManager().findFragmentByTag(ShopProductsFragment.class.getName());
	            	if (fragment == null)
	            	{
	            		FragmentUtils.addFragment(activity, ViewIds.category_products_frame, ShopProductsFragment.class, null, false, true, ShopProductsFragment.class.getName());            		
	            		return;
	            	}
	            	else
	            	{
	            		fragment.onLoadFinished(service, data);
	            	}
	            }
	            
	            activity.dismissLoadingDialog();	
			}
		}
		else if (service instanceof UserStoresService)
		{
			activity.storeListService = null;
			
			if (data instanceof List<?>)
			{
				List<?> list = (List<?>)data;
				// Only a result of exactly one Page is used: its id becomes the store id and
				// products reload. Anything else is ignored.
				if (list.size() == 1 && list.get(0) instanceof Page)
				{
					Page page = (Page)list.get(0);
					activity.storeID = page.getId();
					activity.reloadProducts(false, false);
				}
			}
		}
	}

	final CategoryProductsActivity activity;
	final ServiceTask service;
	final Object data;
}
