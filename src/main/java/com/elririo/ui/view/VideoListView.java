/*
 * Loads videos through a page-videos service, hands the result straight to the adapter, and turns
 * a tap into a MediaPlayerActivity start carrying the video's fields as extras. The adapter and
 * click handling are in place before refresh is called.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Video;
import com.elririo.services.PageVideosService;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.ui.activity.MediaPlayerActivity;
import com.elririo.ui.container.AlbumListAdapter;
import com.elririo.utils.StringUtils;

/** Videos tab of the social screen: the videos of the page (else of the user's categories); a tap plays one. */
public class VideoListView extends AlertListView {

    private final AlbumListAdapter adapter;

    public VideoListView(Activity activity) {
        super(activity);
        adapter = new AlbumListAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly against the adapter, which holds whatever
                // showResult passed it.
                Video video = (Video) adapter.getItem(position);
                Intent intent = new Intent(VideoListView.this.activity, MediaPlayerActivity.class);
                intent.putExtra("url", video.getUrl());
                // An empty description falls back to the summary.
                intent.putExtra("desc", StringUtils.isNotEmpty(video.getDescription()) ? video.getDescription() : video.getSummary());
                intent.putExtra("objectID", video.getObjectId());
                intent.putExtra("imageUrl", video.getImageUrl());
                intent.putExtra("title", video.getTitle());
                // a page's video without an address of its own is resolved from its id (VideoSourceService)
                intent.putExtra("fb_video", StringUtils.isEmpty(video.getUrl()));
                VideoListView.this.activity.startActivity(intent);
            }
        });
        refresh();
    }

    @Override
    protected ServiceTask startRequest() {
        // Creates a new service per request, registers this view as listener, starts it and
        // returns the running task to the caller.
        PageVideosService request = ServiceFactory.getInstance().createPageVideosService();
        request.setPageIds(getPageIds());
        request.setListener(this);
        request.start();
        return request;
    }

    @Override
    protected void showResult(Object result) {
        // The result object is passed on unconverted, so the adapter must accept what the service
        // delivers.
        adapter.setItems(result);
    }
}
