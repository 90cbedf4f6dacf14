/*
 * Supplies one square portrait view per friend to a Gallery. The owner hands it the current
 * selection through setGalleryFriends, and each view is filled from the friend's user id.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elririo.model.store.Friend;
import com.elririo.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/** Portraits of the selected friends in the gallery above the friend grid (50dp each). */
class SelectedFriendsAdapter extends BaseAdapter {

    final SearchFriendGridView owner;
    final Context context;
    List<Friend> friends = new ArrayList<Friend>();

    SelectedFriendsAdapter(SearchFriendGridView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    void setGalleryFriends(List<Friend> friends) {
        // Keeps the caller's list itself, without copying, and turns null into an empty list so
        // getCount never fails. It does not notify, so the caller must call notifyDataSetChanged
        // to show the change.
        this.friends = friends != null ? friends : new ArrayList<Friend>();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the selection changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a LoaderImageView; anything else is ignored and a
        // fresh view is made.
        LoaderImageView view = convertView instanceof LoaderImageView ? (LoaderImageView) convertView
                : new LoaderImageView(context, (String) null);
        // 50dp converted to pixels on each call, for example 100 pixels at a density of 2.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImage(BitmapUtils.getPortraitUrl(friends.get(position).getUserId()), 0);
        return view;
    }
}
