/*
 * Narrows SelectRecipientFragment's friend list by name. Filter runs performFiltering off the UI
 * thread and builds a new list from allFriends. publishResults then hands that list to the
 * fragment's adapter through setData and asks the adapter to redraw.
 */
package com.elririo.ui.container;

import android.text.TextUtils;
import android.widget.Filter;

import com.elririo.model.store.Friend;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FriendFilter extends Filter
{
    final SelectRecipientFragment fragment;

    FriendFilter(SelectRecipientFragment selectrecipientfragment)
    {
        super();
        fragment = selectrecipientfragment;
    }

    protected android.widget.Filter.FilterResults performFiltering(CharSequence charsequence)
    {
        android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
        Object obj;
        // An empty or null query returns a copy of every entry, group headers included, so the
        // full sectioned list comes back.
        if(TextUtils.isEmpty(charsequence))
        {
            obj = new ArrayList(fragment.allFriends.size());
            ((ArrayList) (obj)).addAll(fragment.allFriends);
        } else
        {
            obj = new ArrayList();
            // Lowercases the query and each name with the app's configured locale, making the
            // match case-insensitive: the query "ann" matches "Joanna".
            String s = charsequence.toString().toLowerCase(SettingsManager.getInstance().getLocale());
            Iterator iterator = fragment.allFriends.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Friend friend = (Friend)iterator.next();
                // Group header entries are left out of filtered results, so a filtered list has
                // plain friends only and no section headers.
                if(!(friend instanceof com.elririo.ui.container.SelectRecipientFragment.FriendGroup) && friend.getName().toLowerCase(SettingsManager.getInstance().getLocale()).contains(s))
                    ((List) (obj)).add(friend);
            } while(true);
        }
        filterresults.count = ((List) (obj)).size();
        filterresults.values = obj;
        return filterresults;
    }

    protected void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults)
    {
        fragment.adapter.setData(filterresults.values);
        fragment.adapter.notifyDataSetChanged();
    }
}
