/*
 * Shows the details of one brand page named by the "pageID" extra: name, category, fan count,
 * description sections, logo and a badge area. onCreate first loads the user's categories when
 * they are not loaded yet. Category success chains into the page request, and page results are
 * posted to the UI thread as runnables. onStop cancels any requests in flight and sets
 * loadCancelled for the page and category loads, so onResume restarts that load. onBadgeClicked
 * requests a new badge, looks up the page's badge, or opens BadgeInfoActivity, depending on the
 * page and the badge field.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.Badge;
import com.elririo.model.Category;
import com.elririo.model.Page;
import com.elririo.services.BadgeRequest;
import com.elririo.services.BadgeAddRequest;
import com.elririo.services.PageRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserCategoriesRequest;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.InlineBrowserLinkifier;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.text.DecimalFormat;

public class BrandDetailsActivity extends BaseAlertFragmentActivity
        implements ServiceListener {
    /**
     * A badge held by this screen. onBadgeClicked and onResume check it alongside page.hasBadge().
     */
    Badge badge;
    protected Page page;
    protected String pageId;
    protected boolean fromWallet = false;
    protected Category category;
    private PageRequest pageRequest;
    private BadgeAddRequest badgeRequest;
    private BadgeRequest badgeLookupRequest;
    private UserCategoriesRequest categoryRequest;
    /**
     * Set by onStop when a page or category load was cancelled. onResume clears it and starts the
     * load again.
     */
    private boolean loadCancelled;
    private TitleBar titleBar;

    /**
     * Shared listeners created once per activity and attached by getLabel.
     */
    private View.OnClickListener categoryClickListener = new BrandDetailsOpenCategoryListener(this);

    private View.OnClickListener newsMenuClickListener = new BrandDetailsOpenTabListener(this);

    /**
     * Adds one titled section to the description container. Both views are inflated without a
     * parent and then added. Links in the text are made clickable through InlineBrowserLinkifier.
     */
    private void addDescription(ViewGroup descriptionView, String title,
            String desc) {
        TextView titleView = (TextView) LayoutInflater.from(this).inflate(
                LayoutIds.brand_detail_title, null);
        titleView.setText(title);
        descriptionView.addView(titleView);

        TextView descView = (TextView) LayoutInflater.from(this).inflate(
                LayoutIds.brand_detail_description, null);
        descView.setText(desc);
        descView.setOnTouchListener(new BrandDetailsTouchListener(this));
        InlineBrowserLinkifier.linkify(descView, this);
        descriptionView.addView(descView);
    }

    void openBadgeInfo(Badge badge) {
        Intent intent = new Intent(BrandDetailsActivity.this, BadgeInfoActivity.class);
        intent.putExtra("badge", badge);
        startActivity(intent);
    }

    private void loadBadge(final String badgeId) {
        lookupBadge(badgeId);
    }

    /**
     * Shows a loading status and spinner in the badge area, then fetches the badge by id. The
     * result comes back in onRequestSuccess or onRequestError.
     */
    private void lookupBadge(final String badgeId) {
        TextView statusText = (TextView) BrandDetailsActivity.this.findViewById(ViewIds.badge_status);
        statusText.setText(StringIds.loading);
        BrandDetailsActivity.this.findViewById(ViewIds.badge_spinner).setVisibility(View.VISIBLE);
        badgeLookupRequest = ServiceFactory.getInstance().createBadgeService();
        badgeLookupRequest.setBadgeId(badgeId);
        badgeLookupRequest.setListener(BrandDetailsActivity.this);
        badgeLookupRequest.start();
    }

    /**
     * Does nothing when the network is not connected. Otherwise it shows a requesting status and
     * asks the server to add a badge for the current page, so page must already be loaded.
     */
    private void requestBadge() {
        if (AppStateManager.getInstance().isNetworkConnected()) {

            TextView statusText = (TextView) BrandDetailsActivity.this
                    .findViewById(ViewIds.badge_status);
            statusText.setText(StringIds.requesting);
            BrandDetailsActivity.this.findViewById(ViewIds.badge_spinner)
                    .setVisibility(View.VISIBLE);

            badgeRequest = ServiceFactory.getInstance().createBadgeAddService();
            badgeRequest.setPageId(page.getId());
            badgeRequest.setListener(BrandDetailsActivity.this);
            badgeRequest.start();
        }
    }

    /**
     * A null bundle gives a null pageId and fromWallet false.
     */
    protected void readArguments(Bundle arguments) {
        pageId = (arguments != null ? arguments.getString("pageID") : null);
        fromWallet = arguments != null ? arguments.getBoolean("from_wallet",
                false) : false;
    }

    @Override
    public void onRequestError(ServiceTask task, Exception exception) {
        // Each request type gets its own failure runnable on the UI thread. Clearing pageRequest
        // here keeps onStop from treating a finished page load as cancelled.
        if (task instanceof PageRequest) {
            pageRequest = null;
            runOnUiThread(new BrandDetailsNotFoundRunnable(
                    BrandDetailsActivity.this, task));
        } else if (task instanceof BadgeAddRequest) {
            runOnUiThread(new BrandDetailsBadgeRequestFailedRunnable(
                    BrandDetailsActivity.this));
        } else if (task instanceof BadgeRequest) {
            runOnUiThread(new BrandDetailsBadgeLoadFailedRunnable(
                BrandDetailsActivity.this));
        }
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        if (task instanceof PageRequest) {
            pageRequest = null;
            // A reloaded page keeps the reference id of the page it replaces when that id is
            // non-empty. The server result alone could lose it.
            String oldPageId = page == null ? null : page.getReferenceId();
            page = (Page) result;
            if (StringUtils.isNotEmpty(oldPageId))
                page.setReferenceId(oldPageId);

            runOnUiThread(new BrandDetailsLoadRunnable(
                    BrandDetailsActivity.this, task));
        } else if (task instanceof BadgeAddRequest) {
            badgeRequest = null;
            runOnUiThread(new BrandDetailsBadgeLoadedRunnable(
                BrandDetailsActivity.this, result));
        } else if (task instanceof BadgeRequest) {
            badgeRequest = null;
            runOnUiThread(new BrandDetailsBadgeResultRunnable(
                BrandDetailsActivity.this, result));
        } else if (task instanceof UserCategoriesRequest) {
            // Category success starts the page request directly from the callback, giving the
            // order categories then page.
            categoryRequest = null;
            getProducts();
        }
    }

    /**
     * Cached requests; the result comes back through this activity's listener callbacks.
     */
    protected void getCategories() {
        categoryRequest = ServiceFactory.getInstance().createUserCategoriesRequest();
        categoryRequest.setListener(this);
        categoryRequest.setCacheable(true);
        categoryRequest.start();
    }

    protected void getProducts() {
        pageRequest = ServiceFactory.getInstance().createPageRequest();
        pageRequest.setListener(this);
        pageRequest.setPageId(pageId);
        pageRequest.setCacheable(true);
        pageRequest.start();
    }

    /**
     * Fills the header views from the loaded page, so page must be set before this runs. The
     * category row is shown only when category was found by loadCategory.
     */
    protected void getLabel() {
        TextView brandName = (TextView) findViewById(ViewIds.brand_detail_name);
        brandName.setText(page.getName());

        if (category != null) {
            TextView categoryName = (TextView) findViewById(ViewIds.brand_detail_category);
            categoryName.setText(category.getName());
            categoryName.setOnClickListener(categoryClickListener);
        }

        TextView numberPeopleLike = (TextView) findViewById(ViewIds.brand_detail_like);
        // The fan count is formatted with the default-locale number format before it goes into the
        // message. For example, 12345 becomes "12,345" in a US locale.
        numberPeopleLike.setText(StringUtils.format(
                getString(StringIds.people_like_this), new Object[] { DecimalFormat
                        .getInstance().format(page.getFanCount()) }));

        // Get feature information
        TextView news = (TextView) findViewById(ViewIds.news);
        // The integer tags tell the shared tab listener which tab was clicked.
        news.setTag(Integer.valueOf(2));
        news.setOnClickListener(newsMenuClickListener);
        TextView menu = (TextView) findViewById(ViewIds.menu);
        // The menu tab and its divider appear when the page has a menu or any menu or product
        // count. Otherwise news is the only tab and gets the rounded background.
        if (page.hasMenu()
                || page.getMenuCount() > 0
                || page.getProductCount() > 0) {
            menu.setVisibility(View.VISIBLE);
            findViewById(ViewIds.menu_divider).setVisibility(View.VISIBLE);
            menu.setTag(Integer.valueOf(5));
            menu.setOnClickListener(newsMenuClickListener);
        } else {
            news.setBackgroundResource(DrawableResources.rectangle_rounded_selector);
        }

        ViewGroup descriptionView = (ViewGroup) findViewById(ViewIds.brand_detail_description);
        // With no basic information topics, the whole description container is hidden. Topics
        // whose text is null are skipped.
        if (page.getBasicInformationList().size() == 0) {
            descriptionView.setVisibility(View.GONE);
        } else {
            for (String topic : page.getBasicInformationList()) {
                String description = page.getBasicInformation(topic);
                if (description != null) {
                    addDescription(descriptionView, topic, description);
                }
            }
        }
        ((LoaderImageView) findViewById(ViewIds.brand_detail_icon)).setImage(page.getLogoUrl(), 4);

        // get badge info/icon
        RelativeLayout badgeInfo = (RelativeLayout) findViewById(ViewIds.badge_info);
        badgeInfo.setEnabled(true);

        TextView badgeStatus = (TextView) findViewById(ViewIds.badge_status);
        if (page.hasBadge()) {
            badgeStatus.setText(StringIds.view_badge);
        } else {
            badgeStatus.setText(StringIds.request_badge);
        }

        // After the page loads, the badge area is enabled and clicks go through
        // BrandDetailsRetryListener.
        badgeInfo.setOnClickListener(new BrandDetailsRetryListener(this));
    }

    protected void setupTitleBar() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                LayoutIds.unify_title_bar);

        View titlebar = findViewById(ViewIds.unify_title_bar);
        titleBar = new TitleBar(titlebar);
        titleBar.setBackButtonStyle(2);
        titleBar.setOnBackClickListener(new BrandDetailsCloseListener(this));
    }

    protected void loadCategory() {
        // Stores the category that getLabel shows, or null when no category matches the page id.
        category = AppStateManager.getInstance().findCategoryByPageId(page.getId());
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.brand_details);

        readArguments(getIntent().getExtras());

        // Categories must be present before the page is requested. If they are not loaded, the
        // page request is started only after the category request succeeds.
        if (!AppStateManager.getInstance().isCategoriesLoaded()) {
            getCategories();
        } else {
            getProducts();
        }

        setupTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the load that onStop cancelled before the page arrived.
        if (loadCancelled) {
            loadCancelled = false;
            if (!AppStateManager.getInstance().isCategoriesLoaded()) {
                getCategories();
            } else {
                getProducts();
            }
        }
        // Refreshes the badge status label whenever the activity comes back with a page loaded.
        if (page != null) {
            TextView badgeStatus = (TextView) this.findViewById(ViewIds.badge_status);
            if (page.hasBadge() || badge != null)
                badgeStatus.setText(StringIds.view_badge);
            else
                badgeStatus.setText(StringIds.request_badge);

            findViewById(ViewIds.badge_info).setEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        // Only a cancelled page or category load sets loadCancelled. Badge requests are just
        // dropped.
        if (pageRequest != null) {
            pageRequest.cancel();
            pageRequest = null;
            loadCancelled = true;
        }

        if (badgeRequest != null) {
            badgeRequest.cancel();
            badgeRequest = null;
        }
        if (badgeLookupRequest != null) {
            badgeLookupRequest.cancel();
            badgeLookupRequest = null;
        }
        if (categoryRequest != null) {
            categoryRequest.cancel();
            categoryRequest = null;
            loadCancelled = true;
        }
        super.onStop();
    }

    /**
     * Without any badge, it requests one. A page with its own badge id is looked up from the
     * server. Otherwise the badge held in the field opens directly.
     */
    final void onBadgeClicked() {
        if (!page.hasBadge() && badge == null) {
            // request a badge from the server if the page has none
            requestBadge();
        } else {
            if (page.hasBadge()) {
                // it's associated with a badge, load the badge
                loadBadge(page.getBadgeID());
            } else {
                openBadgeInfo(badge);
            }
        }
    }
}
