/*
 * Drives a two-level browser over one list: the top level lists pages, and a page level lists its
 * catalog root's subcategories and items. Every load runs through the single pendingRequest, which
 * is cancelled before another load starts. Results come back through onRequestSuccess and
 * onRequestError, which hand them to ExplorerLoadedRunnable on the UI thread. currentPage tells
 * which level is showing, and lastPage remembers a page for the Next button. A load cut off by
 * onStop is repeated in onRestart.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.elririo.model.Page;
import com.elririo.model.store.StoreCategory;
import com.elririo.model.store.StoreItem;
import com.elririo.services.CatalogRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserCategoriesRequest;
import com.elririo.ui.IntentUtils;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EmptyView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Menu / Explore tab: the user's brand pages, and for a page its catalog (CatalogRequest, root
 * "0"): categories open StoreCategoryActivity, the local "Photos" (-2) and "Videos" (-1) entries
 * StoreMediaListActivity, items ContentDetailsActivity or, for a PDF, PDFDetailsActivity. "Home"
 * goes back to the pages, "Next" forward to the page last opened. A "page" extra (from brand
 * details) opens that page; a Menu pane "url" opens in the browser.
 */
public class ExplorerActivity extends BaseActivity implements ServiceListener {

    /**
     * Package-private so that the helper listeners and ExplorerLoadedRunnable in this package can
     * reach the list and the views.
     */
    ExplorerAdapter adapter;
    EmptyView emptyView;
    TitleBar titleBar;
    /**
     * Null while the page list is shown; otherwise the page whose catalog is showing or loading,
     * passed as the "page" extra to the screens opened from it.
     */
    Page currentPage;
    /**
     * Kept when goHome clears currentPage, so goNext can return to the page last opened.
     */
    private Page lastPage;
    /**
     * The one load in flight, or null; both callbacks and cancelRequest clear it.
     */
    private ServiceTask pendingRequest;
    /**
     * Set in onStop only when a load was still running and had to be cancelled.
     */
    private boolean reloadOnRestart;

    /**
     * Stops the running load, if any, before a new level loads or the screen stops; the reference
     * is dropped either way.
     */
    private void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    /** Shows the pages; they are loaded first when the categories are not known yet. */
    void goHome() {
        cancelRequest();
        currentPage = null;
        titleBar.setTitle(getString(StringIds.menu));
        // The cached pages are used only once the categories are loaded. Otherwise a
        // UserCategoriesRequest starts, and on success ExplorerLoadedRunnable reads the pages from
        // AppStateManager.
        List<Page> pages = AppStateManager.getInstance().isCategoriesLoaded()
                ? AppStateManager.getInstance().getAllPages() : null;
        if (pages != null) {
            showEntries(new ArrayList<Object>(pages));
        } else {
            // Clearing the entries makes the list show its empty view, which now carries the
            // loading text.
            adapter.setEntries(null);
            emptyView.showLoading(StringIds.loading);
            UserCategoriesRequest request = ServiceFactory.getInstance().createUserCategoriesRequest();
            request.setListener(this);
            pendingRequest = request;
            request.start();
        }
    }

    void goNext() {
        // Works only from the page list; while a page is shown, or before any page was opened,
        // Next does nothing.
        if (currentPage == null && lastPage != null) {
            openPage(lastPage);
        }
    }

    void openPage(Page page) {
        cancelRequest();
        currentPage = page;
        lastPage = page;
        titleBar.setTitle(page.getName());
        adapter.setEntries(null);
        emptyView.showLoading(StringIds.loading);
        CatalogRequest request = ServiceFactory.getInstance().createCatalogRequest();
        // Every page's catalog is loaded from its root category id "0".
        request.setCategoryId("0");
        request.setPage(page);
        request.setListener(this);
        pendingRequest = request;
        request.start();
    }

    /** A group without an id of its own lists its entries here; other categories get their screen. */
    void openCategory(StoreCategory category) {
        Intent intent;
        // The two local entries open the media list: "-1" passes videos true, "-2" passes false,
        // which shows photos.
        if ("-2".equals(category.getId()) || "-1".equals(category.getId())) {
            intent = new Intent(this, StoreMediaListActivity.class);
            intent.putExtra("videos", "-1".equals(category.getId()));
        } else if (category.getId() == null && category.getSubcategories() != null) {
            titleBar.setTitle(category.getName());
            showEntries(new ArrayList<Object>(category.getSubcategories()));
            return;
        } else {
            intent = new Intent(this, StoreCategoryActivity.class);
            intent.putExtra("storeCategory", (Serializable) category);
        }
        // Both screens get the page the category came from; a group expanded in place has already
        // returned before this point.
        intent.putExtra("page", (Serializable) currentPage);
        startActivity(intent);
    }

    void openItem(StoreItem item) {
        // The extension check ignores case, so "Guide.PDF" opens PDFDetailsActivity; a null url
        // opens ContentDetailsActivity.
        boolean pdf = item.getUrl() != null && item.getUrl().toLowerCase().endsWith(".pdf");
        Intent intent = new Intent(this, pdf ? PDFDetailsActivity.class : ContentDetailsActivity.class);
        intent.putExtra("storeItem", (Serializable) item);
        intent.putExtra("page", (Serializable) currentPage);
        startActivity(intent);
    }

    /** The root category's subcategories, then its items. */
    void showCatalog(StoreCategory root) {
        List<Object> entries = new ArrayList<Object>();
        // A null root, as passed after a failed load, shows an empty list with the no-content
        // message.
        if (root != null) {
            if (root.getSubcategories() != null) {
                entries.addAll(root.getSubcategories());
            }
            if (root.getItems() != null) {
                entries.addAll(root.getItems());
            }
        }
        showEntries(entries);
    }

    void showEntries(List<Object> entries) {
        adapter.setEntries(entries);
        // Switches the empty view from the loading text to the no-content message, which is seen
        // only when the list is empty.
        emptyView.showMessage(StringIds.no_content_available);
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // Views are touched only inside the runnable posted with runOnUiThread; the null result
        // makes it show the current level as empty.
        pendingRequest = null;
        runOnUiThread(new ExplorerLoadedRunnable(this, task, null));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        pendingRequest = null;
        runOnUiThread(new ExplorerLoadedRunnable(this, task, result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView and setFeatureInt after it, or the
        // custom title layout is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.explorer_top_category);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));

        ListView listView = (ListView) findViewById(ViewIds.list);
        emptyView = (EmptyView) findViewById(ViewIds.empty_view);
        listView.setEmptyView(emptyView);
        adapter = new ExplorerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ExplorerItemClickListener(this));
        findViewById(ViewIds.home_button).setOnClickListener(new ExplorerHomeClickListener(this));
        findViewById(ViewIds.next_btn).setOnClickListener(new ExplorerNextClickListener(this));

        // A "page" extra starts at that page's catalog, otherwise at the page list; a url is then
        // opened in the browser on top of either.
        String url = IntentUtils.getUrl(getIntent());
        Page page = (Page) getIntent().getSerializableExtra("page");
        if (page != null) {
            openPage(page);
        } else {
            goHome();
        }
        if (StringUtils.isNotEmpty(url)) {
            Intent browser = new Intent(this, InlineBrowserActivity.class);
            browser.putExtra("url", url);
            startActivity(browser);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records whether a load was cut off before cancelling it, so that onRestart reloads only
        // in that case.
        reloadOnRestart = pendingRequest != null;
        cancelRequest();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the level that was showing: the current page's catalog, or the page list.
        if (reloadOnRestart) {
            reloadOnRestart = false;
            if (currentPage != null) {
                openPage(currentPage);
            } else {
                goHome();
            }
        }
    }
}
