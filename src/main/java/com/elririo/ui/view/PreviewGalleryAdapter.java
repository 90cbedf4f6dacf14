/*
 * Feeds a Gallery with square 56dp LoaderImageViews, each showing the thumbnail URL of the photo
 * at its position. A null photo list counts as empty.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.elririo.model.Media;

import java.util.List;

/** Thumbnail strip of the photo player: one small LoaderImageView per photo. */
class PreviewGalleryAdapter extends BaseAdapter {

    final PhotoPlayerView player;
    final Context context;
    final List<Media> photos;

    PreviewGalleryAdapter(PhotoPlayerView player, Context context, List<Media> photos) {
        this.player = player;
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled LoaderImageView is reused, and any other view is replaced with a new one.
        LoaderImageView view = convertView instanceof LoaderImageView ? (LoaderImageView) convertView
                : new LoaderImageView(context, (String) null);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
        // Size, scale and image are set on every call, so recycled views get them too.
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        view.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        view.setImage(photos.get(position).getThumbnailUrl(), 0);
        return view;
    }
}
