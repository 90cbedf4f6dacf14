/*
 * Lists the items of the StoreCategory passed in the intent under "storeCategory", with an
 * optional Page under "page", and closes at once when no category is given. setupList shows any
 * items the category already holds and then always issues a CatalogRequest. The request's success
 * and failure are handed to runnables on the UI thread. No reference to the request is kept, so
 * this class never cancels it.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.elririo.model.Page;
import com.elririo.model.store.StoreCategory;
import com.elririo.services.CatalogRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.StoreItemsAdapter;
import com.elririo.ui.view.EmptyView;
import com.elririo.utils.TitleBar;

public class StoreCategoryActivity extends BaseActivity implements
	ServiceListener {

	TitleBar titleBar;
	StoreItemsAdapter itemsAdapter;
	Page page;
	EmptyView emptyView;
	private StoreCategory category;

	/**
	 * refresh maps to setRetryable, which skips the fresh-cache check. Results and failures are
	 * posted to the UI thread by the runnables.
	 */
	final void loadItems(boolean refresh) {
		if (emptyView != null) {
			emptyView.showLoading(com.elririo.ui.StringIds.loading);
		}
		this.titleBar.showProgress();
		CatalogRequest task = ServiceFactory.getInstance().createCatalogRequest();
		// category is non-null here, because onCreate finishes and returns before any setup when
		// it is missing.
		task.setCategoryId(this.category.getId());
		task.setPage(this.page);
		task.setListener(this);
		task.setRetryable(refresh);
		task.start();
	}

	private void setupList() {
		this.itemsAdapter = new StoreItemsAdapter(this);
		ListView view = (ListView) findViewById(ViewIds.store_item);
		this.emptyView = (EmptyView) findViewById(ViewIds.item_loading);
		view.setEmptyView(emptyView);
		view.setAdapter(itemsAdapter);
		view.setOnItemClickListener(new StoreItemClickListener(this));
		// Both branches request fresh data; the second first fills the adapter with the items
		// already held, so the list is not empty while loading.
		if ((this.category.getItems() == null)
				|| (this.category.getItems().size() == 0)) {
			loadItems(false);
		} else {
			itemsAdapter.setCategory(this.category);
			itemsAdapter.notifyDataSetChanged();
			loadItems(false);
		}
	}

	protected void setupTitleBar() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
			com.elririo.ui.LayoutIds.unify_title_bar);
		View titleBarView = findViewById(ViewIds.unify_title_bar);
		this.titleBar = new TitleBar(titleBarView);
		titleBar.setEmptySpaceType(3);
		titleBar.setTitle(category == null ? "" : category.getName());
		this.titleBar.setBackListener(new TitleBarBackListener(this));
		this.titleBar.addButton(
			this,
			getString(com.elririo.ui.StringIds.refresh),
			com.elririo.ui.DrawableResources.refresh,
			new RefreshClickListener(this),
			3,
			false);
	}

	@Override
	public void onRequestError(ServiceTask task, Exception exception) {
		// Only CatalogRequest callbacks are handled; any other task is ignored.
		if (task instanceof CatalogRequest) {
			runOnUiThread(new StoreCategoryErrorRunnable(this));
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		if (task instanceof CatalogRequest) {
			runOnUiThread(new StoreCategoryResultRunnable(this, result));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; setupTitleBar then installs the custom title layout after
		// the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		if (this.getIntent().getExtras() != null) {
			this.category = (StoreCategory) this.getIntent().getExtras()
					.get("storeCategory");
			this.page = (Page) this.getIntent().getExtras().get("page");
		}

		if (this.category == null) {
			// The return keeps setContentView and the list setup from running without a category.
			this.finish();
			return;
		} else {
			setContentView(com.elririo.ui.LayoutIds.menu_store_item_list);
			setupTitleBar();
			setupList();
		}
	}
}
