/*
 * Grid adapter for media thumbnails. setMedia stores the list and preloads image views for the
 * first three rows. Items with no image URL count as already cached. Once every preloaded item
 * counts as cached, the grid's current adapter releases its images and this adapter is installed.
 * getView then builds square thumbnails sized to the column width.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.elririo.model.Media;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class PhotoGridAdapter extends BaseAdapter {
    final PhotoGridView gridView;

    /**
     * mediaCount mirrors the stored list's size and is what getCount reports; initialLoadCount and
     * cachedCount track the preload.
     */
    private int mediaCount = 0;
    private int initialLoadCount = 0;
    private int cachedCount = 0;

    private Context context;
    private List<Media> mediaList;
    private List<BorderLoaderImageView> imageViews;

    /**
     * Supplies the self-defined column width used as both width and height of every thumbnail.
     */
    private PhotoGridView columnSource;

    public PhotoGridAdapter(PhotoGridView gridView, Context context, PhotoGridView columnSource) {
        super();
        this.gridView = gridView;
        this.context = context;
        this.columnSource = columnSource;
    }

    private void loadInitialItems() {
        // Preloads at most three rows, e.g. 4 columns and 20 media gives min(20, 12) = 12 views,
        // while 5 media gives 5.
        initialLoadCount = Math.min(getCount(), 3 * gridView.getColumnCount());
        cachedCount = 0;
        imageViews = new ArrayList<>();
        for (int i=0; i<initialLoadCount; ++i) {
            BorderLoaderImageView imageView = (BorderLoaderImageView) LayoutInflater.from(context).inflate(LayoutIds.photo_gallery_item, null, false);

            Media media = mediaList.get(i);
            imageView.setCacheDelegate(gridView);
            imageView.setLayoutParams(new AbsListView.LayoutParams(columnSource.getColumnWidthSelfDefined(), columnSource.getColumnWidthSelfDefined()));
            imageView.setImage(media.getImageUrl(), 0);
            // Only an empty URL raises cachedCount here, so getPendingCount reaches zero at once
            // only when every preloaded item lacks an image.
            if (StringUtils.isEmpty(media.getImageUrl())) {
                ++cachedCount;
            }
            imageViews.add(imageView);
        }

        // With zero media both counts are 0, so the adapter swap happens immediately.
        if (initialLoadCount == cachedCount) {
            gridView.adapter.recycleImages();
            gridView.setAdapter(this);
        }
    }


    public int getMediaCount() {
        return mediaCount;
    }

    public void setMedia(List<Media> medias) {
        // A null list is ignored and leaves the previous media in place.
        if (medias != null) {
            mediaList = medias;
            mediaCount = medias.size();
            loadInitialItems();
        }
    }


    public int getPendingCount() {
        return initialLoadCount - cachedCount;
    }

    /**
     * Releases drawables only for the views created by loadInitialItems; views built in getView
     * are not tracked here.
     */
    public void recycleImages() {
        // recycle the images for memory friendly

        for (BorderLoaderImageView imageView : imageViews) {
            imageView.releaseDrawable();
        }
    }

    @Override
    public int getCount() {
        return getMediaCount();
    }

    @Override
    public Object getItem(int index) {
        // Positions past mediaCount yield null rather than throwing.
        return index < mediaCount ? mediaList.get(index) : null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);

        BorderLoaderImageView thumbnail;
        // Recycled views are reused, so border, size, background and image are all reset below;
        // otherwise a reused view would keep the previous item's values.
        if (convertView == null) {
            thumbnail = (BorderLoaderImageView) LayoutInflater.from(context).inflate(LayoutIds.photo_gallery_item, parent, false);
        } else {
            thumbnail = (BorderLoaderImageView) convertView;
        }

        thumbnail.setBorderRatio(0);
        thumbnail.setLayoutParams(new AbsListView.LayoutParams(columnSource.getColumnWidthSelfDefined(), columnSource.getColumnWidthSelfDefined()));
        thumbnail.setBackgroundResource(DrawableResources.photo_gallery_item_background);

        Media media = (Media)object;
        thumbnail.setImage(media.getImageUrl(), 0);

        thumbnail.setTag(object);

        return thumbnail;
    }


}
