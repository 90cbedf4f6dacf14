/*
 * Shows a store item's name and description, and the author of its page. The page is either passed
 * in or fetched by page id with a PageRequest. onCreate reads the extras, builds the title bar and
 * the buttons, and runs PdfLoadRunnable. The request's answer is applied on the UI thread by a
 * PageAuthorRunnable. When the screen stops, a pending request is cancelled and flagged, so
 * onRestart calls loadContent again.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.elririo.model.Page;
import com.elririo.model.store.StoreItem;
import com.elririo.services.PageRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;

/**
 * Details of a PDF store item ("storeItem", with its "page"): title, description and the page's
 * author. "View PDF" downloads the file (PdfDownloadTask) and opens it in a PDF viewer.
 */
public class PDFDetailsActivity extends BaseActivity implements ServiceListener {

    StoreItem item;
    Page page;
    private PageRequest pageRequest;
    /**
     * Set only when onStop cancels a running page request; onRestart reads it and clears it before
     * loading again.
     */
    private boolean pageLoadCancelled;

    /** Fills the views from the item; the author comes from the page, loaded when not passed. */
    void loadContent() {
        ((TextView) findViewById(ViewIds.file_title)).setText(item.getName());
        ((TextView) findViewById(ViewIds.file_description)).setText(
                StringUtils.isNotEmpty(item.getDescription()) ? item.getDescription() : item.getShortDescription());
        // A page that was passed in is used at once, on the current thread. A request is made only
        // when no page was passed and the item has a non-empty page id. With neither, the author
        // view keeps whatever the layout gave it.
        if (page != null) {
            new PageAuthorRunnable(this, page).run();
        } else if (StringUtils.isNotEmpty(item.getPageId())) {
            // The request is kept in a field so that onStop can cancel it; both callbacks clear
            // the field.
            pageRequest = ServiceFactory.getInstance().createPageRequest();
            pageRequest.setPageId(item.getPageId());
            pageRequest.setListener(this);
            pageRequest.start();
        }
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // After an error the author stays unset. Clearing the field stops onStop from cancelling a
        // request that has already ended, and from flagging a reload.
        pageRequest = null;
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        pageRequest = null;
        // Only a Page result is applied; a null or any other object leaves the screen unchanged.
        // Views are updated through runOnUiThread.
        if (result instanceof Page) {
            runOnUiThread(new PageAuthorRunnable(this, result));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // getExtras() must be non-null. loadContent needs "storeItem", while "page" may be absent
        // and then reads as null.
        item = (StoreItem) getIntent().getExtras().get("storeItem");
        page = (Page) getIntent().getExtras().get("page");
        setContentView(LayoutIds.pdf_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
        titleBar.setTitle(getString(StringIds.view_pdf));
        titleBar.setBackListener(new PdfBackClickListener(this));
        findViewById(ViewIds.view_pdf).setOnClickListener(new PdfDownloadClickListener(this));
        // onCreate runs on the UI thread, so runOnUiThread runs PdfLoadRunnable at once rather
        // than later.
        runOnUiThread(new PdfLoadRunnable(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pageRequest != null) {
            pageRequest.cancel();
            pageRequest = null;
            pageLoadCancelled = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a load cut short by onStop is repeated; a load that finished or failed is not run
        // again.
        if (pageLoadCancelled) {
            pageLoadCancelled = false;
            loadContent();
        }
    }
}
