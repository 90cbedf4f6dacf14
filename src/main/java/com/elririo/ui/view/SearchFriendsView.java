package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.elririo.model.store.Friend;
import com.elririo.ui.StringIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.ViewUtils;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The widget is displayed to support people selection. It consists of a search
 * box and a list view for search result.
 */
public class SearchFriendsView extends SearchBaseView {
    Context context;
    FriendListAdapter listAdapter;

    // Must be passed from the parent activity or component
    private int selectMode = 1;

    boolean multiSelectionEnabled = false;

    // keep all the friends passed into the view
    private ArrayList<Friend> friends = new ArrayList<Friend>();

    // keep selected friends
    ArrayList<Friend> selectedFriends = new ArrayList<Friend>();

    /**
     * In select mode 1, setFriends adds one for each selected friend that is missing from the new
     * list.
     */
    int selectionCount = 0;

    boolean active = false;

    public SearchFriendsView(Context context) {
        super(context);
        this.context = context;
    }

    public SearchFriendsView(Context context, AttributeSet attribute) {
        super(context, attribute);
        this.context = context;
    }

    private void sortFriends() {
        if (this.friends != null && this.friends.size() > 0) {
            Collections.sort(this.friends, new FriendListSortComparator(this));
        }
    }

    public void initialize(int selectionCount) {
        this.initialize(selectionCount, 1);
    }

    /**
     * initSearchViews must create resultList before the adapter is attached.
     */
    public void initialize(int selectionCount, int mode) {
        selectMode = mode;
        initSearchViews();

        listAdapter = new FriendListAdapter(this, context);
        resultList.setAdapter(listAdapter);
        // The mode is also handed to the click listener.
        resultList.setOnItemClickListener(new ListItemClickListener(this, mode));
        this.selectionCount = selectionCount;
    }


    /***
     * Filter list adapter by the search text.
     ***/
    @Override
    protected void filterResults(String searchText) {

        // Does nothing until initialize has created the list adapter.
        if (listAdapter != null) {
            // Nothing has been entered, show all friends
            if (StringUtils.isEmpty(searchText)) {
                ViewUtils.setEmptyViewResource(resultList, StringIds.no_fb_friends, false);
                listAdapter.setFriendList(friends);
                listAdapter.notifyDataSetChanged();
            }
            // Otherwise show the friends whose name contains the search text
            else {
                ArrayList<Friend> filteredFriends = new ArrayList<Friend>();
                // Case-insensitive substring match using the app locale, as in the grid view.
                String search = searchText.toLowerCase(SettingsManager.getInstance().getLocale());
                if (this.friends != null) {
                    for (Friend friend : SearchFriendsView.this.friends) {
                        String text = friend.getName().toLowerCase(
                                SettingsManager.getInstance().getLocale());
                        if (text.contains(search)) {
                            filteredFriends.add(friend);
                        }
                    }
                }
                listAdapter.setFriendList(filteredFriends);
                // The empty message includes the text the user typed.
                ViewUtils.setEmptyViewText(resultList, StringUtils.format(context.getString(StringIds.no_fb_friends_found), new Object[]{searchText}), false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public ArrayList<Friend> getSelectedFriends() {
        return this.selectedFriends;
    }



    /***
     * Initialize what to show in the search results. Try to preserve any prior
     * selections.
     ***/
    public void setFriends(ArrayList<Friend> friends) {
        // The caller's list is kept and sorted in place. Requires initialize.
        this.friends = friends;
        sortFriends();

        listAdapter.setFriendList(this.friends);
        // Only mode 2 refreshes the adapter's selection state, and it does so before the old
        // selection is purged below.
        if(selectMode == 2)
            listAdapter.updateSelectionState();
        // Keep only the selected friends that are still in the list
        ArrayList<Friend> purgedFriends = new ArrayList<Friend>();
        for (Friend selectedFriend : selectedFriends) {
            boolean matched = false;
            for (Friend result : this.friends) {
                // Friends are matched by id. The new list's instance replaces the old one, and a
                // duplicated id is added only once.
                if (selectedFriend.getId().equals(result.getId())) {
                    if (matched == false) {
                        matched = true;
                        purgedFriends.add(result);
                    }
                }
            }
            if (matched == false && selectMode == 1) {
                selectionCount++;
            }
        }

        // Replace the selection with the matched friends
        selectedFriends.clear();
        // Refilled in place, so holders of getSelectedFriends see the change.
        selectedFriends.addAll(purgedFriends);
        listAdapter.setSelectedFriendList(selectedFriends);
        listAdapter.notifyDataSetChanged();
    }

    /** Sets the view up for this many tickets to give (the selection limit). */
    public void setTicketCount(int ticketCount) {
        initialize(ticketCount);
    }

    public void setMultiSelectionEnabled(boolean multiSelectionEnabled){
        this.multiSelectionEnabled = multiSelectionEnabled;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        // No null check here, so this must run after initialize has set up resultList.
        resultList.setOnItemClickListener(listener);
    }
}
