/*
 * Builds a StreamListView that fills the view and loads it from a NewsFeedService request, started
 * once on construction and again on each refresh. The list is the request's listener, so results
 * go straight to it. Each refresh creates and starts a fresh request.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.elririo.model.Page;
import com.elririo.services.NewsFeedService;
import com.elririo.services.ServiceFactory;
import com.elririo.ui.container.StreamListView;

/**
 * News tab of the social screen: the post stream of the page the screen was opened for ("page"
 * extra) or, without one, of all the user's categories.
 */
public class NewsView extends AlertView {

    private final Activity activity;
    private final StreamListView newsList;

    public NewsView(Activity activity) {
        super(activity);
        this.activity = activity;
        newsList = new StreamListView(activity);
        newsList.setCallingActivity(activity);
        addView(newsList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refresh();
    }

    /** The stream list; it also takes the results of comments and shares on its posts. */
    public StreamListView getNewsList() {
        return newsList;
    }

    @Override
    public void refresh() {
        NewsFeedService request = ServiceFactory.getInstance().createNewsFeedService();
        // The extra is type-checked first, so a missing extra or one of another type leaves the
        // request without a page.
        if (activity.getIntent().getSerializableExtra("page") instanceof Page) {
            request.setPage((Page) activity.getIntent().getSerializableExtra("page"));
        }
        request.setListener(newsList);
        request.start();
    }
}
