/*
 * Shows recipients as a sectioned list: FriendGroup entries are non-clickable headers (view type
 * 1) and other Friend entries are selectable rows (type 0). setData keeps the given list, and
 * getFilter lazily creates a FriendFilter that sends filtered lists back through setData. The
 * fragment's topSplitVisibility field is state shared between rows. getView sets it to visible
 * before binding a header, and bindView shows the split line on the next item and then hides it.
 * When rows bind in order, only the first friend after each header shows the line.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.elririo.model.store.Friend;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.BitmapUtils;

import java.util.List;

class RecipientAdapter extends ContainerAdapter
    implements Filterable
{

    private Filter filter;
    private List friends;
    final SelectRecipientFragment fragment;

    public RecipientAdapter(SelectRecipientFragment selectrecipientfragment, Context context)
    {
        super(context);
        fragment = selectrecipientfragment;
    }

    @Override
    protected View bindSection(Object obj, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = inflater.inflate(LayoutIds.friend_group_layout, viewgroup, false);
        // The cast assumes getView routed only type-1 entries here.
        obj = (SelectRecipientFragment.FriendGroup)obj;
        ((TextView)view.findViewById(ViewIds.group_name)).setText(((SelectRecipientFragment.FriendGroup) (obj)).getName());
        return view;
    }

    public Friend getFriend(int i)
    {
        return (Friend)friends.get(i);
    }

    @Override
    public void setData(Object obj)
    {
        friends = (List)obj;
    }

    @Override
    protected View bindView(Object obj, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = inflater.inflate(LayoutIds.friend_item_layout, viewgroup, false);
        // Reads the split visibility set by the most recent header, or the hidden value left by
        // the previous item.
        view.findViewById(ViewIds.top_split).setVisibility(fragment.topSplitVisibility);
        ((LoaderImageView)view.findViewById(ViewIds.portrait)).setImage(BitmapUtils.getPortraitUrl(((Friend)obj).getUserId()), 0);
        ((TextView)view.findViewById(ViewIds.recipient_name)).setText(((Friend)obj).getName());
        // 8 is View.GONE. After one item shows the split line, later items hide it until another
        // header sets the field back to 0 (VISIBLE).
        fragment.topSplitVisibility = 8;
        return view;
    }

    public int getCount()
    {
        int i;
        // With no data set yet, the list counts as empty instead of failing.
        if(friends == null)
            i = 0;
        else
            i = friends.size();
        return i;
    }

    public Filter getFilter()
    {
        if(filter == null)
            filter = new FriendFilter(fragment);
        return filter;
    }

    public Object getItem(int i)
    {
        return getFriend(i);
    }

    public int getItemViewType(int i)
    {
        int j;
        // FriendGroup is tested first because group entries are also Friends and would otherwise
        // count as type 0. Only a null entry falls through to -1.
        if(getFriend(i) instanceof SelectRecipientFragment.FriendGroup)
            j = 1;
        else
        if(getFriend(i) instanceof Friend)
            j = 0;
        else
            j = -1;
        return j;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        Friend friend;
        view1 = null;
        friend = getFriend(i);
        // Entries of type -1 produce a null view.
        if(getItemViewType(i) == 1)
        {
            // a group header shows the split line above the next friend item
            fragment.topSplitVisibility = 0;
            view1 = bindSection(friend, view, viewgroup);
        } else
        if(getItemViewType(i) == 0)
            view1 = bindView(friend, view, viewgroup);
        return view1;
    }

    public int getViewTypeCount()
    {
        return 2;
    }

    public boolean isEnabled(int i)
    {
        boolean flag = false;
        // Only plain friend rows can be selected; group headers and null entries are disabled.
        if(getItemViewType(i) == 0)
            flag = true;
        return flag;
    }
}
