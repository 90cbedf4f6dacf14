/*
 * Backs the overlay chooser grid with a list of Media, showing one LoaderImageView per item. Each
 * cell is sized from the chooser activity's columnWidth and imageHeight, read anew on every
 * getView.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elririo.model.Media;
import com.elririo.ui.view.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

/** Cells of the overlay chooser grid: each overlay's thumbnail at the chooser's cell size. */
class OverlayAdapter extends BaseAdapter {

    final SlapshotOverlayChooserActivity activity;
    final Context context;
    /**
     * Never null: the list starts empty and setMedia replaces null with an empty list, so getCount
     * returns 0 rather than throwing.
     */
    private List<Media> media = new ArrayList<Media>();

    OverlayAdapter(SlapshotOverlayChooserActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    void setMedia(List<Media> media) {
        this.media = media != null ? media : new ArrayList<Media>();
    }

    @Override
    public int getCount() {
        return media.size();
    }

    @Override
    public Object getItem(int position) {
        return media.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled LoaderImageView is reused; any other convertView is ignored and a new cell is
        // made.
        LoaderImageView cell = convertView instanceof LoaderImageView ? (LoaderImageView) convertView
                : new LoaderImageView(context, (String) null);
        // The size is read anew for every cell, and a value of 0 or less falls back: columnWidth 0
        // gives MATCH_PARENT, and imageHeight 0 gives WRAP_CONTENT.
        cell.setLayoutParams(new AbsListView.LayoutParams(activity.columnWidth > 0 ? activity.columnWidth
                : AbsListView.LayoutParams.MATCH_PARENT, activity.imageHeight > 0 ? activity.imageHeight
                : AbsListView.LayoutParams.WRAP_CONTENT));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads the item's thumbnail URL into the cell, whether the cell is reused or new.
        cell.setImage(media.get(position).getThumbnailUrl(), 0);
        return cell;
    }
}
