/*
 * Lists the friends chosen for a ticket transfer in ConfirmTicketTransferActivity; each row shows
 * a profile image, a name and an editable quantity. Quantities are read from the activity's
 * friendQuantities map and written back through a per-row QuantityTextWatcher. Programmatic text
 * changes are wrapped in the activity's updatingText flag, so the watcher only moves the cursor
 * instead of recomputing quantities.
 */
package com.elririo.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elririo.model.store.Friend;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.container.ContainerAdapter;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.BitmapUtils;

import java.util.ArrayList;

class FriendTransferAdapter extends ContainerAdapter {

    final ConfirmTicketTransferActivity activity;

    private ArrayList<Friend> friends;

    public FriendTransferAdapter(ConfirmTicketTransferActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast: data must be an ArrayList of Friend, or null for an empty list.
        this.friends = (ArrayList<Friend>) data;
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (friends != null) ? friends.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Friend friend = (Friend)getItem(position);
        View view = convertView;
        // Key and click listeners are attached once at inflation because they do not depend on
        // which friend the row shows.
        if (convertView == null) {
            view = inflater.inflate(LayoutIds.confirm_ticket_transfer_cell, parent, false);
            EditText editText = (EditText)view.findViewById(ViewIds.quantity_value);
            editText.setOnKeyListener(new EnterKeyHideKeyboardListener(this));
            editText.setOnClickListener(new SelectAllOnClickListener(this, editText));
            ((TextView)view.findViewById(ViewIds.friend_name)).setText(friend.getName());
        }
        LoaderImageView friendThumb = (LoaderImageView)view.findViewById(ViewIds.friend_icon);
        friendThumb.setImage(BitmapUtils.getProfileImage(friend.getId()), 0);
        ((TextView)view.findViewById(ViewIds.friend_name)).setText(friend.getName());
        EditText quantityField = (EditText)view.findViewById(ViewIds.quantity_value);
        // updatingText is raised only around setText, so the old watcher still attached to a
        // recycled view treats the change as programmatic.
        activity.updatingText = true;
        // friendQuantities must hold an entry for every listed friend, or intValue throws.
        quantityField.setText("" + activity.friendQuantities.get(friend).intValue());
        activity.updatingText = false;
        QuantityTextWatcher watcherTag = (QuantityTextWatcher)quantityField.getTag();
        // The previous watcher is kept in the view tag so a recycled row can drop it before adding
        // one for the current friend; otherwise edits would update both friends.
        if (watcherTag != null) {
            quantityField.removeTextChangedListener(watcherTag);
        }
        QuantityTextWatcher watcher = new QuantityTextWatcher(activity, quantityField, friend);
        quantityField.addTextChangedListener(watcher);
        quantityField.setTag(watcher);
        quantityField.clearFocus();
        return view;
    }
}
