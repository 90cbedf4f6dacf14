/*
 * Serves a Gallery. Each cell is a LoaderImageView sized by cellParams, which subclasses override,
 * and loaded from its image's url. images may be null until setImages is called. setImages does
 * not redraw on its own, so a notifyDataSetChanged call must follow it.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elririo.model.ImageSource;

import java.util.List;

/** Images of a MultiImageSwipeView: one square LoaderImageView per image, as high as the view. */
class ImageSourceAdapter extends BaseAdapter {

    final SwipeViewBase owner;
    final Context context;
    List<ImageSource> images;

    ImageSourceAdapter(SwipeViewBase owner, Context context) {
        this(owner, context, null);
    }

    ImageSourceAdapter(SwipeViewBase owner, Context context, List<ImageSource> images) {
        this.owner = owner;
        this.context = context;
        this.images = images;
    }

    public void setImages(List<ImageSource> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the gallery asks for no positions.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Size of one image cell. */
    protected Gallery.LayoutParams cellParams() {
        // Before layout the owner's height is 0, so both sides fall back to MATCH_PARENT; an owner
        // 300 px high gives cells of 300 by 300.
        int side = owner.getHeight() > 0 ? owner.getHeight() : Gallery.LayoutParams.MATCH_PARENT;
        return new Gallery.LayoutParams(side, side);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled LoaderImageView is reused; any other view is replaced by a new one.
        LoaderImageView view = convertView instanceof LoaderImageView ? (LoaderImageView) convertView
                : new LoaderImageView(context, (String) null);
        view.setLayoutParams(cellParams());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImage(images.get(position).getUrl(), 0);
        return view;
    }
}
