/*
 * Turns a page's album or video list into rows for the media list screen. setMedia swaps the list
 * and redraws, and each row's two text views are filled according to the item's type.
 */
package com.elririo.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elririo.model.Album;
import com.elririo.model.Video;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;

import java.util.List;

/** Rows of StoreMediaListActivity: an album's name and size, or a video's title and summary. */
class StoreMediaAdapter extends BaseAdapter {
    final StoreMediaListActivity activity;
    /**
     * Null until setMedia is first called. getCount then reports 0, so the list asks for no rows.
     */
    private List<?> media;

    StoreMediaAdapter(StoreMediaListActivity activity) {
        this.activity = activity;
    }

    void setMedia(List<?> media) {
        this.media = media;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return media == null ? 0 : media.size();
    }

    @Override
    public Object getItem(int position) {
        return media.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when setMedia brings a new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; only a missing one is inflated.
            convertView = LayoutInflater.from(activity).inflate(LayoutIds.store_media_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(ViewIds.title);
        TextView description = (TextView) convertView.findViewById(ViewIds.description);
        Object item = getItem(position);
        if (item instanceof Album) {
            Album album = (Album) item;
            title.setText(album.getName());
            // The album size is shown as a plain decimal number, e.g. 12 becomes "12".
            description.setText(String.valueOf(album.getSize()));
        } else if (item instanceof Video) {
            Video video = (Video) item;
            title.setText(video.getTitle());
            description.setText(video.getSummary());
        }
        return convertView;
    }
}
