/*
 * Lets the user search brand pages and open one. loadBrands collects all known pages, leaves out
 * pages linked to any available badge, and gives the list to BrandSearchView. A picked item is a
 * String keyword or a Page. A keyword opens ServerSearchActivity with request code 2, but only
 * when the network is connected. A page opens BrandDetailsActivity with request code 1. If either
 * returns RESULT_OK, this activity finishes with RESULT_OK as well.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.model.Badge;
import com.elririo.model.Page;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.BrandSearchView;
import com.elririo.ui.view.SearchBaseView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Search activity to show search results.
 *
 */
public class BrandSearchActivity extends BaseActivity {

    protected SearchBaseView searchView;
    private List<Page> searchableBrands;

    private void initView() {
        setContentView(LayoutIds.brand_search_view);

        // setup search bar
        searchView = (BrandSearchView) findViewById(ViewIds.search_view);
        searchView.init();
        // The brand list must be built before setSearchBase is called.
        loadBrands();
        ((BrandSearchView) searchView).setSearchBase(this.searchableBrands);
        searchView.setOnItemClickListener(new BrandSearchItemClickListener(this));
    }

    final void openSearchResult(Object restObj) {
        if (restObj instanceof String) {
            if (AppStateManager.getInstance().isNetworkConnected()) {
                String keyWord = (String) restObj;

                Intent searchResultsIntent = new Intent(this,
                        ServerSearchActivity.class);
                // An empty keyword is not put into the intent, but the server search still opens.
                if (StringUtils.isNotEmpty(keyWord)) {
                    searchResultsIntent.putExtra("keyword", keyWord);
                }
                searchResultsIntent.putExtra("from_wallet", true);
                this.startActivityForResult(searchResultsIntent, 2);
            }

        } else if (restObj instanceof Page) {
            Page page = (Page) restObj;
            Intent pageIntent = new Intent(this, BrandDetailsActivity.class);
            pageIntent.putExtra("pageID", page.getId());
            pageIntent.putExtra("from_wallet", true);
            this.startActivityForResult(pageIntent, 1);
        }
    }

    private void setupPlaceholder() {
    }

    private void loadBrands() {
        // Starts from a copy of all pages, so removing entries leaves AppStateManager's list
        // unchanged.
        this.searchableBrands = new ArrayList<Page>();
        List<Page> allPages = AppStateManager.getInstance().getAllPages();
        // filter out pages that already have linked badge
        if (allPages != null) {
            this.searchableBrands.addAll(allPages);
        }
        List<Badge> availableBadges = AppStateManager.getInstance().getAvailableBadges();
        if (availableBadges != null) {
            for (Badge badge : availableBadges) {
                Page linked = AppStateManager.getInstance().findPageById(badge.getPageId());
                if (linked != null) {
                    // remove the page linked to the new badge
                    for (Page p : allPages) {
                        // Pages are matched by id. Every page whose id equals the linked page's id
                        // is removed from the searchable list.
                        if (linked.getId().equals(p.getId())) {
                            this.searchableBrands.remove(p);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 come from openSearchResult. A successful page or search result
        // closes this screen too.
        if ((requestCode == 1 || requestCode == 2)
                && (resultCode == Activity.RESULT_OK)) {
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPlaceholder();
        initView();
    }

}
