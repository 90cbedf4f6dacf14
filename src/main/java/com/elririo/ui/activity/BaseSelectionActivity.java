/*
 * Builds the friend picker in a fixed order. onCreate requests the custom title, sets the layout
 * and title bar, and finds the list and header. It then lets the subclass set up the list and
 * extra views, and finally starts FriendsTask. A successful load is posted to the UI thread and
 * copied into the list view. onStop cancels a load still running and onRestart starts it again, so
 * a screen stopped mid-load still gets its friends.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.elririo.model.store.Friend;
import com.elririo.services.FriendsTask;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.SearchFriendsView;
import com.elririo.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the friend selection screens (SelectFriendsActivity): a searchable friend list
 * (SearchFriendsView) filled from FriendsTask, under a title bar whose back closes the screen.
 * Subclasses set up the title bar, the list's selection mode and any extra views.
 */
public abstract class BaseSelectionActivity extends BaseActivity implements ServiceListener {

    protected TitleBar titleBar;
    protected SearchFriendsView friendsListView;
    /** The line above the list (tickets remaining); subclasses may hide it. */
    protected View headerView;
    /**
     * Non-null only while a load is running; cleared by either callback and by onStop.
     */
    private FriendsTask friendsTask;
    /**
     * Set when onStop cancels a running load, so that onRestart knows to reload.
     */
    private boolean friendsLoadCancelled;

    protected void setupTitleBar() {
        // Runs after requestWindowFeature and setContentView in onCreate, which the custom title
        // layout needs.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
        titleBar.setBackListener(new SelectionBackClickListener(this));
    }

    protected abstract void setupListView();

    protected abstract void setupExtraViews();

    private void loadFriends() {
        friendsTask = new FriendsTask();
        friendsTask.setListener(this);
        friendsTask.start();
    }

    @SuppressWarnings("unchecked")
    void showFriends(Object result) {
        // A copy is handed to the list view; a result that is not a List is ignored.
        if (result instanceof List) {
            friendsListView.setFriends(new ArrayList<Friend>((List<Friend>) result));
        }
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // A failed load leaves the list as it was and is not retried on restart.
        friendsTask = null;
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        friendsTask = null;
        // The callback may arrive off the UI thread, so the list is filled in a posted runnable.
        runOnUiThread(new SelectionFriendsLoadedRunnable(this, result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.search_friends_table);
        setupTitleBar();
        friendsListView = (SearchFriendsView) findViewById(ViewIds.search_view);
        headerView = findViewById(ViewIds.tickets_remaining);
        // The subclass hooks run after friendsListView and headerView are found, so they can use
        // both.
        setupListView();
        setupExtraViews();
        loadFriends();
    }

    @Override
    protected void onStop() {
        if (friendsTask != null) {
            friendsTask.cancel();
            friendsTask = null;
            // Only a load still running is retried; a finished one is not reloaded on restart.
            friendsLoadCancelled = true;
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (friendsLoadCancelled) {
            friendsLoadCancelled = false;
            loadFriends();
        }
    }
}
