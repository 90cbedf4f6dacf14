/*
 * Grid adapter for the overlay gallery. It holds the Media list given to setMedia and shows each
 * entry as a LoaderImageView of its thumbnail, sized by the activity's column width and image
 * height.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elririo.model.Media;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.view.LoaderImageView;

import java.util.List;

class MediaGalleryAdapter extends BaseAdapter {

    final SlapshotOverlayChooserActivity activity;

    private List<Media> items;

    private Context context;

    MediaGalleryAdapter( SlapshotOverlayChooserActivity activity, Context context ) {
        super();
        this.activity = activity;
        this.context = context;
    }

    public void setMedia( List<Media> items ) {
        this.items = items;
    }

    public int getCount() {
        // When no list has been set, the adapter reports zero rows, so the grid can be attached
        // before setMedia is called.
        return items == null ? 0 : items.size();
    }

    public Object getItem( int i ) {
        return items.get( i );
    }

    public long getItemId( int i ) {
        return 0;
    }

    public View getView( int i, View view, ViewGroup viewGroup ) {

        Media item = ( Media ) getItem( i );

        // A recycled view is cast to LoaderImageView and given the new thumbnail. Without one, a
        // fresh view is built for the thumbnail URL.
        LoaderImageView imageView = ( LoaderImageView ) view;

        if ( view == null ) {
            imageView = new LoaderImageView( context, item.getThumbnailUrl() );
        } else {
            imageView.setImage( item.getThumbnailUrl(), 0 );
        }

        imageView.setTag( item );
        // Layout params are set on every call, so new and recycled views get the same cell size.
        imageView.setLayoutParams( new AbsListView.LayoutParams( activity.columnWidth, activity.imageHeight ) );

        ImageView image = imageView.getImageView();

        if ( image != null ) {
            image.setScaleType( ImageView.ScaleType.CENTER_CROP );
        }

        imageView.setBackgroundResource( DrawableResources.photo_gallery_item_background );

        return imageView;
    }
}
