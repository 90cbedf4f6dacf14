/*
 * The constructor stacks a ListView and a centered TextView in the same full-size slot, and makes
 * the text the list's empty view. refresh shows the loading text and calls the subclass's
 * startRequest, which reports back through the ServiceListener methods. Those callbacks may arrive
 * off the UI thread, so they post their work to the activity. On success the text goes back to
 * no-content and the result goes to showResult; on error the failure text is shown.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elririo.model.Page;
import com.elririo.services.FeedApiRequest;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;

/**
 * Base of the list tabs of the social screen (events, albums, videos): a list that shows what the
 * request of refresh() returns, with a loading / empty / failed text.
 */
abstract class AlertListView extends AlertView implements ServiceListener {

    protected final Activity activity;
    protected final ListView listView;
    protected final TextView emptyText;

    AlertListView(Activity activity) {
        super(activity);
        this.activity = activity;
        listView = new ListView(activity);
        emptyText = new TextView(activity);
        emptyText.setGravity(Gravity.CENTER);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(emptyText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setEmptyView makes the list hide itself and show emptyText while its adapter has no
        // items, so the two views can share one slot.
        listView.setEmptyView(emptyText);
    }

    /** The page the social screen was opened for ("page" extra), or null. */
    protected Page getPage() {
        // The extra may hold any type; the instanceof check turns a missing or non-Page value into
        // null.
        Object page = activity.getIntent().getSerializableExtra("page");
        return page instanceof Page ? (Page) page : null;
    }

    /** The page's id, else the ids of the user's categories, as NewsFeedService sends them. */
    protected String getPageIds() {
        return getPage() != null ? getPage().getId() : FeedApiRequest.getDefaultIds();
    }

    /** Starts the request; null when there is nothing to load. */
    protected abstract ServiceTask startRequest();

    /** Shows the request's result (on the UI thread). */
    protected abstract void showResult(Object result);

    @Override
    public void refresh() {
        emptyText.setText(StringIds.loading);
        // A null task means no request went out, so no listener call will come to replace the
        // loading text; it is replaced here instead.
        if (startRequest() == null) {
            emptyText.setText(StringIds.no_content_available);
        }
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // Views may only be changed on the UI thread, and listener calls can come from another
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyText.setText(StringIds.loading_fail);
            }
        });
    }

    @Override
    public void onRequestSuccess(ServiceTask task, final Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is reset before showResult so that, if the result adds no rows, the empty
                // list reads no-content rather than loading.
                emptyText.setText(StringIds.no_content_available);
                showResult(result);
            }
        });
    }
}
