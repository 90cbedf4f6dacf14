/*
 * Lists the signed-in user's badges. onCreate reads the extras and sets the layout, then
 * initialize builds the list and title bar. onResume shows the sign-in button and anonymous view
 * for a missing or anonymous user. For a signed-in user it calls refreshData, which loads only
 * when refreshPending is set or a categories sync is flagged. loadBadges requests user categories
 * if they are not loaded yet, and otherwise fetchBadges starts a UserBadgesRequest. The
 * ServiceCallback methods post RequestErrorTask, RequestResultTask or RequestProgressTask to the
 * UI thread, and badge results also queue downloads of each badge's page image. A delete removes
 * the badge from the adapter at once and then tells the server.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elririo.model.Badge;
import com.elririo.model.Page;
import com.elririo.model.UserInfo;
import com.elririo.services.BadgeDeleteService;
import com.elririo.services.ImageService;
import com.elririo.services.ServiceCallback;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserBadgesRequest;
import com.elririo.services.UserCategoriesRequest;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.BadgeListView;
import com.elririo.ui.view.EmptyView;
import com.elririo.ui.view.IconIds;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.DataCache;
import com.elririo.utils.DialogUtils;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.settings.AppStateManager;

import java.util.List;

/**
 * Lists the user's badges.
 */
public class BadgesActivity extends BaseActivity implements ServiceCallback {

    /**
     * Refers to the latest delete started; a new delete replaces the reference.
     */
    protected BadgeDeleteService deleteRequest;
    protected BadgesAdapter adapter;
    protected BadgeListView badgeListView;
    /**
     * Holds the running badge list request; fetchBadges cancels it before starting another, and
     * resetLoading clears it.
     */
    protected UserBadgesRequest badgesRequest;
    /**
     * Taken from getParent in onCreate; null when this activity is not hosted, and then back
     * presses are handled here.
     */
    protected AlertMainActivity parentActivity;
    /**
     * Set by setupList so the first signed-in resume loads the list; fetchBadges clears it.
     */
    protected boolean refreshPending;
    protected UserInfo userInfo;
    protected View loadingView;
    protected View anonymousView;
    private TitleBar titleBar;
    private View signInView;

    /**
     * Hook for subclasses that does nothing here; called from onCreate only when extras exist, and
     * from readExtras.
     */
    protected void onReadArguments(Bundle args) {
    }

    protected void setLayout() {
        setContentView(LayoutIds.badge_list);
    }

    protected void setupList() {
        adapter = new BadgesAdapter(this, this);
        anonymousView = findViewById(ViewIds.anonymous_view);
        badgeListView = (BadgeListView) findViewById(ViewIds.badge_list);
        badgeListView.setAdapter(adapter);
        badgeListView.setEmptyView(findViewById(ViewIds.loading_badges_empty_view));
        // The add-badge button lives in the empty view; loads hide it, and it is shown again only
        // when a loaded or edited list is empty.
        badgeListView.getEmptyView().findViewById(ViewIds.add_badge).setOnClickListener(new AddBadgeClickListener(this));
        badgeListView.setOnItemClickListener(new BadgeItemClickListener(this));
        badgeListView.setOnItemLongClickListener(new BadgeItemLongClickListener(this));
        refreshPending = true;
    }

    void confirmDelete(Badge badge) {
        // Asks for confirmation only when the badge's page is known, since the page name fills in
        // the message.
        Page page = AppStateManager.getInstance().findPageById(badge.getPageId());
        if (badge != null && page != null) {
            // confirm the delete
            DialogUtils.createConfirmDialog(this, getString(StringIds.delete_badge), StringUtils.format(getString(StringIds.delete_badge_x),
                                                                                 new Object[] {page.getName() }),
                          new ConfirmDeleteListener(this, badge), new CancelDialogListener(this), null).show();
        }
    }

    private void cacheBadges(Object result) {
        // Only a List result is handled, and its elements are cast to Badge without a check.
        if (result instanceof List<?>) {
            // cache images for the badges
            List<Badge> badges = (List<Badge>) result;
            for (Badge badge : badges) {
                String badgeUrl = BitmapUtils.getPageImageUrl(badge.getPageId());
                // Queues a download through DataCache for each page image that loadBytes does not
                // return.
                if (ImageService.loadBytes(badgeUrl) == null) {
                    // Start fetch of image
                    ImageService imageRequest = ServiceFactory.getInstance().createImageService();
                    imageRequest.setUrl(badgeUrl);
                    DataCache.getInstance().addTask(imageRequest, true);
                }
            }
        }
    }

    void fetchBadges(boolean force) {
        // Start fetch of badges
        AppStateManager.getInstance().setCategoriesSyncNeeded(false);
        ((EmptyView) badgeListView.getEmptyView()).setLoadingText(StringIds.loading_content);
        badgeListView.getEmptyView().findViewById(ViewIds.add_badge).setVisibility(View.GONE);
        // Any earlier request is cancelled so only the newest one reports back.
        if (badgesRequest != null) {
            badgesRequest.cancel();
            badgesRequest = null;
        }

        badgesRequest = ServiceFactory.getInstance().createUserBadgesService();
        badgesRequest.setListener(this);
        badgesRequest.setRetryable(force);
        // Cacheable unless force is set without a pending refresh. For example, force=false gives
        // true, force=true with refreshPending=false gives false, and force=true with
        // refreshPending=true gives true.
        badgesRequest.setCacheable(!force || refreshPending);
        badgesRequest.setUseCacheOnFailure(true);
        badgesRequest.start();
        // reset refresh state
        refreshPending = false;
    }

    final void openBrandSearch() {
        Intent searchIntent = new Intent(this, BrandSearchActivity.class);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(searchIntent, 1);
    }

    final void resetLoading() {
        badgesRequest = null;
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }

        // titleBar is created in setupTitleBar, so this needs initialize to have run.
        titleBar.hideProgress();
    }

    void deleteBadge(Badge badge) {
        // remove the badge
        adapter.items.remove(badge);
        // Removing the last badge brings back the add-badge button in the empty view.
        if (adapter.getCount() == 0) {
            badgeListView.getEmptyView().findViewById(ViewIds.add_badge).setVisibility(View.VISIBLE);
        }
        // update the ui without having to re-fetch the list at this point
        adapter.notifyDataSetChanged();
        // notify the server
        deleteRequest = ServiceFactory.getInstance().createBadgeDeleteService();
        deleteRequest.setBadge(badge);
        deleteRequest.setListener(this);
        deleteRequest.start();
    }

    /**
     * setItems gets any result, but available badges and the add-badge button change only for a
     * List result.
     */
    void onBadgesLoaded(Object result) {
        resetLoading();
        // reset the badge list
        adapter.setItems(result);
        // clear the loading text of the empty view
        ((EmptyView) badgeListView.getEmptyView()).setText("");

        View emptyView = badgeListView.getEmptyView();
        if (result != null && result instanceof List) {
            AppStateManager.getInstance().setAvailableBadges(adapter.items);
            // The add-badge button shows only for an empty list, so a user with badges sees the
            // list alone.
            if (adapter.items.size() <= 0) {
                emptyView.findViewById(ViewIds.add_badge).setVisibility(View.VISIBLE);
            } else {
                emptyView.findViewById(ViewIds.add_badge).setVisibility(View.GONE);
            }
        }

        // notify list content changed
        adapter.notifyDataSetChanged();
        AppStateManager.getInstance().setCategoriesSyncNeeded(false);
    }

    void loadBadges(boolean force) {
        titleBar.showProgress();
        // While categories load, the empty view shows loading text and this call starts no badge
        // fetch; the categories result comes back through the same callbacks.
        if (!AppStateManager.getInstance().isCategoriesLoaded()) {
            // ensure categories are loaded
            ((EmptyView) badgeListView.getEmptyView()).setLoadingText(StringIds.loading_content);
            badgeListView.getEmptyView().findViewById(ViewIds.add_badge).setVisibility(View.GONE);
            UserCategoriesRequest categoriesRequest = ServiceFactory.getInstance().createUserCategoriesRequest();
            categoriesRequest.setListener(this);
            DataCache.getInstance().registerTask(categoriesRequest);
            categoriesRequest.start();
        } else {
            // categories are loaded; fetch the badges
            fetchBadges(force);
        }
    }

    @Override
    public void onBackPressed() {
        // When hosted by a parent activity, back presses go to the parent instead of finishing
        // this one.
        if (parentActivity != null) {
            parentActivity.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            onReadArguments(getIntent().getExtras());
        }

        parentActivity = (AlertMainActivity) getParent();

        setLayout();
        initialize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed and ignored.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfo = AppStateManager.getInstance().getUserInfo();
        // The sign-in button is hidden only for a user that exists and is not anonymous.
        if (userInfo != null && !userInfo.isAnonymous()) {
            signInView.setVisibility(View.GONE);
        } else {
            signInView.setVisibility(View.VISIBLE);
        }
        // updateAnonymousView uses the userInfo read just above.
        updateAnonymousView();
    }

    protected void initialize() {
        setupViews();
        setupTitleBar();
    }

    private void setupTitleBar() {
        View titleBar1 = findViewById(ViewIds.unify_title_bar);
        titleBar = new TitleBar(titleBar1);
        titleBar.setTitle(getResources().getString(StringIds.badges));
        titleBar.setBackListener(new TitleBarBackListener(this));
        signInView = titleBar.addButton(this, getResources().getString(StringIds.sign_in), IconIds.signIn, new SignInClickListener(this), 1);
        titleBar.addActionButton(this, getString(StringIds.refresh), DrawableResources.refresh, new RefreshClickListener(this), 3, false);
    }

    protected void setupViews() {
        setupList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the brand search result counts; on RESULT_OK, a categories sync is flagged so the
        // next reloadIfNeeded loads with force set.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // refresh categories
                AppStateManager.getInstance().setCategoriesSyncNeeded(true);
            }
        }
    }

    protected void updateAnonymousView() {
        // A signed-in user leads to refreshData, and so to a possible reload, on every resume.
        if (userInfo == null || userInfo.isAnonymous()) {
            anonymousView.setVisibility(View.VISIBLE);
        } else {
            // hide the entire anon view
            refreshData();
            anonymousView.setVisibility(View.GONE);
        }
    }

    protected void refreshData() {
        reloadIfNeeded();
    }

    protected void reloadIfNeeded() {
        if (refreshPending || AppStateManager.getInstance().isCategoriesSyncNeeded()) {
            // force equals the sync flag, so a sync-triggered reload is forced and a plain pending
            // refresh is not.
            loadBadges(AppStateManager.getInstance().isCategoriesSyncNeeded());
        }
    }

    /**
     * Lets a host pass arguments after creation, through the same hook onCreate uses.
     */
    public void readExtras(Bundle args) {
        onReadArguments(args);
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        runOnUiThread(new RequestErrorTask(this, task));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        if (task instanceof UserBadgesRequest) {
            // Image caching starts in the callback itself, before the result is posted to the UI
            // thread.
            cacheBadges(result);
        }

        runOnUiThread(new RequestResultTask(this, task, result));
    }

    @Override
    public void onResult(ServiceTask task, Object result) {
        // Intermediate results are also posted to the UI thread, through their own runnable.
        runOnUiThread(new RequestProgressTask(this, task, result));
    }

}
