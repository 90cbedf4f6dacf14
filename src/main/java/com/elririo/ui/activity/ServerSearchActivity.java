/*
 * Searches pages on the server for a keyword typed into a TOCSearchView or passed in the "keyword"
 * extra, and opens brand details for a chosen brand page. onSearch starts a PageSearchService
 * whose callbacks post results or failure to UI-thread runnables. onStop cancels a search still
 * running. A RESULT_OK from brand details is passed back to the caller and this screen closes.
 * "from_wallet" is forwarded only when it is true.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.elririo.model.Page;
import com.elririo.services.PageSearchService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.view.TOCSearchView;
import com.elririo.utils.PageUtils;

import java.util.List;

public class ServerSearchActivity extends BaseActivity implements ServiceListener, TOCSearchListener
{
    /**
     * The latest search, cleared in both callbacks.
     */
    private PageSearchService searchTask;

    TOCSearchView             searchView;
    
    String keyword;
    private boolean fromWallet = false;

    @Override
    public void onRequestError(ServiceTask serviceTask, Exception ex)
    {
        if (serviceTask instanceof PageSearchService)
        {
            searchTask = null;
            runOnUiThread(new SearchFailedRunnable(this));
        }
    }
    
    @Override
    public void onRequestSuccess(ServiceTask serviceTask, Object result)
    {
        // Only a List result is handled; any other result leaves searchTask set until onStop.
        if (serviceTask instanceof PageSearchService && result instanceof List<?>)
        {
            searchTask = null;
            runOnUiThread(new SearchResultsRunnable(this, result));
        }
    }

    @Override
    public void onItemSelected(Object tag)
    {
        // Tags that are not pages, and pages that are not brands, do nothing.
        if (tag instanceof Page)
        {
            Page page = (Page) tag;

            // only brand pages open a details screen
            if (PageUtils.isBrand(page.getId()))
            {
                Intent brandDetailsIntent = new Intent(this, BrandDetailsActivity.class);
                brandDetailsIntent.putExtra("pageID", page.getId());
                if (fromWallet)
                {
                    brandDetailsIntent.putExtra("from_wallet", fromWallet);
                }
                startActivityForResult(brandDetailsIntent, 1);
            }          
        }
    }

    @Override
    public void onSearch(String searchText)
    {
        keyword = searchText;
        searchTask = ServiceFactory.getInstance().createPageSearchService();
        searchTask.setQuery(searchText);
        searchTask.setListener(this);
        searchTask.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 1)
        {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Must be requested before setContentView for setFeatureInt below to apply.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
        searchView = (TOCSearchView) LayoutInflater.from(this).inflate(LayoutIds.toc_search , null, false);
        
        setContentView(searchView);

        // Runs after setContentView so the inflated views are in place.
        searchView.initViews();

        // Ensures the custom title bar get drawn.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        
        Bundle extra = getIntent().getExtras();
        // The extra is read as a Serializable and cast to String. This local shadows the keyword
        // field, which only onSearch sets.
        String keyword = (String)(extra != null ? extra.getSerializable("keyword") : null);        
        
        if(extra != null)
        {
            fromWallet  = extra.getBoolean("from_wallet", false);
        }

        if (keyword != null)
        {   
            // With a given keyword the search runs at once and the soft keyboard stays hidden.
            searchView.setSearchText(keyword);
            searchView.searchCurrentText();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    protected void onStop()
    {
        // Cancels a search still in flight so its callbacks do not post to a stopped screen.
        if (searchTask != null)
        {
            searchTask.cancel();
            searchTask = null;
        }
        super.onStop();
    }

}
