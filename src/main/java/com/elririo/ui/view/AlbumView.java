/*
 * The adapter and the click handler are set up in the constructor before refresh(), so rows and
 * taps are ready when results arrive. startRequest and showResult override AlertListView's loading
 * and display steps.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Album;
import com.elririo.services.PageAlbumsRequest;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.ui.activity.PhotoGalleryActivity;
import com.elririo.ui.container.AlbumListAdapter;

/** Albums tab of the social screen: the photo albums of the page (else of the user's categories); a tap opens the album's photos. */
public class AlbumView extends AlertListView {

    private final AlbumListAdapter adapter;

    public AlbumView(Activity activity) {
        super(activity);
        adapter = new AlbumListAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item is cast to Album, so the adapter must hold only albums.
                Album album = (Album) adapter.getItem(position);
                Intent intent = new Intent(AlbumView.this.activity, PhotoGalleryActivity.class);
                intent.putExtra("albumID", album.getId());
                intent.putExtra("albumSize", album.getSize());
                intent.putExtra("albumName", album.getName());
                AlbumView.this.activity.startActivity(intent);
            }
        });
        refresh();
    }

    @Override
    protected ServiceTask startRequest() {
        PageAlbumsRequest request = ServiceFactory.getInstance().createPageAlbumsRequest();
        // Requests albums for every id from getPageIds, with this view as listener, and returns
        // the request after it has already started.
        request.setPageId(getPageIds());
        request.setListener(this);
        request.start();
        return request;
    }

    @Override
    protected void showResult(Object result) {
        // The raw result is passed on as it is; AlbumListAdapter.setItems decides how to read it.
        adapter.setItems(result);
    }
}
