/*
 * Lists one page's albums or videos and loads them again after the screen returns from being
 * stopped. onCreate reads the extras and sets up the title bar, the list and its adapter, then
 * calls loadMedia, which starts one request with this activity as listener. The callbacks clear
 * pendingRequest and post a StoreMediaLoadedRunnable, which calls showMedia on the UI thread.
 * onStop cancels a request that is still pending and sets loadCancelled, and onRestart uses that
 * flag to start the load again.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.elririo.model.Page;
import com.elririo.services.PageAlbumsRequest;
import com.elririo.services.PageVideosService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.EmptyView;
import com.elririo.utils.TitleBar;

import java.util.List;

/**
 * Lists the photo albums (PageAlbumsRequest) or the videos (PageVideosService) of one page, the
 * "Photos" and "Videos" entries of a page's catalog. Extras: "page" and "videos" (true for the
 * video list). A tap opens PhotoGalleryActivity or MediaPlayerActivity.
 */
public class StoreMediaListActivity extends BaseActivity implements ServiceListener {

    /** Starts the screens opened from the list. */
    class IntentLauncher {
        void launch(Intent intent) {
            startActivity(intent);
        }
    }

    /**
     * Only the list matching showVideos is ever set; the other stays null.
     */
    List<?> albums;
    List<?> videos;
    final IntentLauncher intentLauncher = new IntentLauncher();
    StoreMediaAdapter adapter;
    EmptyView emptyView;
    private Page page;
    private boolean showVideos;
    private ServiceTask pendingRequest;
    private boolean loadCancelled;

    /**
     * The loading message shows until showMedia replaces it. pendingRequest is stored before start
     * so onStop can cancel it.
     */
    private void loadMedia() {
        emptyView.showLoading(StringIds.loading);
        if (showVideos) {
            PageVideosService request = ServiceFactory.getInstance().createPageVideosService();
            // The videos service takes the single page id through setPageIds, the albums request
            // through setPageId.
            request.setPageIds(page.getId());
            request.setListener(this);
            pendingRequest = request;
            request.start();
        } else {
            PageAlbumsRequest request = ServiceFactory.getInstance().createPageAlbumsRequest();
            request.setPageId(page.getId());
            request.setListener(this);
            pendingRequest = request;
            request.start();
        }
    }

    /** Fills albums or videos (the click listener picks the list that is set) and the adapter. */
    void showMedia(List<?> media) {
        if (showVideos) {
            videos = media;
        } else {
            albums = media;
        }
        adapter.setMedia(media);
        // The message is set every time, but the ListView shows its empty view only while the
        // adapter has no rows. So it appears only after an error or an empty result.
        emptyView.showMessage(StringIds.no_content_available);
    }

    @Override
    public void onRequestError(ServiceTask task, Exception e) {
        // Clearing pendingRequest here keeps onStop from marking a finished load as cancelled.
        pendingRequest = null;
        runOnUiThread(new StoreMediaLoadedRunnable(this, null));
    }

    @Override
    public void onRequestSuccess(ServiceTask task, Object result) {
        pendingRequest = null;
        runOnUiThread(new StoreMediaLoadedRunnable(this, result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and the custom title layout is
        // set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The "page" extra must be present: its id and name are used without a null check.
        page = (Page) getIntent().getExtras().get("page");
        showVideos = getIntent().getBooleanExtra("videos", false);
        setContentView(LayoutIds.store_media_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
        TitleBar titleBar = new TitleBar(findViewById(ViewIds.unify_title_bar));
        titleBar.setTitle(page.getName());
        titleBar.setBackListener(new StoreMediaBackClickListener(this));

        ListView listView = (ListView) findViewById(ViewIds.list);
        emptyView = (EmptyView) findViewById(ViewIds.empty_view);
        listView.setEmptyView(emptyView);
        adapter = new StoreMediaAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StoreMediaItemClickListener(this));
        loadMedia();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only an unfinished load is cancelled and flagged, so a list that has already arrived is
        // not fetched again on restart.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
            loadCancelled = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before loadMedia, so one restart starts one reload.
        if (loadCancelled) {
            loadCancelled = false;
            loadMedia();
        }
    }
}
