/*
 * Lets the user pick friends from a grid of search results, showing the picks in a gallery strip
 * with a count beside it. initialize (or setTicketCount) must run first: it looks up the child
 * views, sizes the gallery and grid from the screen width and creates both adapters, and
 * setFriends uses the grid adapter directly. setFriends sorts the incoming list, keeps only
 * earlier picks whose id still appears, and refreshes grid and gallery. filterFriends changes only
 * what the grid adapter shows, never the friends field, and selectedFriends is the same list
 * object handed to both adapters.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.store.Friend;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The widget is displayed to support people selection. It consists of a search
 * box, a gallery for selected people and a grid for search results.
 */
public class SearchFriendGridView extends RelativeLayout {
    EditText searchBox;
    ImageButton clearButton;
    private LinearLayout pickResultContainer;
    private TextView pickResultCount;
    Gallery pickResultGallery;
    GridView resultGrid;
    private SelectedFriendsAdapter selectedAdapter;
    FriendGridAdapter gridAdapter;
    Context context;
    /**
     * itemCount is the odd number of gallery slots set by layoutGallery; columnWidth is set by
     * computeColumns.
     */
    int columnWidth, itemCount;
    private int numColumns;

    // keep all the friends passed into the view
    private ArrayList<Friend> friends = new ArrayList<Friend>();

    // keep selected friends
    ArrayList<Friend> selectedFriends = new ArrayList<Friend>();

    /**
     * Selection limit passed to initialize; setFriends raises it by one for each dropped pick when
     * selectMode is 1.
     */
    int selectionCount = 0;

    boolean active = false;

    // Must be passed from the parent activity or component
    int selectMode = 1;

    boolean singleSelectable = false;

    public SearchFriendGridView(Context context) {
        super(context);
        this.context = context;
    }

    public SearchFriendGridView(Context context, AttributeSet attribute) {
        super(context, attribute);
        this.context = context;
    }

    /***
     * Filter grid adapter by the search text.
     ***/
    void filterFriends(String searchText) {

        // Does nothing until initialize has created the grid adapter.
        if (gridAdapter != null) {
            // Nothing has been entered, show all friends
            if (StringUtils.isEmpty(searchText)) {
                // Resets the empty view text and hides its spinner before restoring the full list.
                showEmptyState(
                        StringIds.no_fb_friends, false);
                gridAdapter.setFriends(friends);
                gridAdapter.notifyDataSetChanged();
            }
            // Otherwise show the friends whose name contains the search text
            else {
                ArrayList<Friend> filteredFriends = new ArrayList<Friend>();
                // Matching is a case-insensitive substring test with the app's configured locale
                // on both sides, so "an" matches "Dana".
                String search = searchText.toLowerCase(SettingsManager.getInstance().getLocale());
                if (this.friends != null) {
                    for (Friend friend : SearchFriendGridView.this.friends) {
                        String text = friend.getName().toLowerCase(
                                SettingsManager.getInstance().getLocale());
                        if (text.contains(search)) {
                            filteredFriends.add(friend);
                        }
                    }
                }
                gridAdapter.setFriends(filteredFriends);
                // The empty view is attached only while nothing is selected; with a pick present,
                // an empty result shows no empty view.
                if (selectedFriends.size() == 0) {
                    View emptyView = findViewById(ViewIds.empty_view);
                    resultGrid.setEmptyView(emptyView);
                } else {
                    resultGrid.setEmptyView(null);
                }

                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * update contents as well as layout of the selection view
     */
    final void updateSelectionView() {
        int actualFriendCount = selectedFriends.size();

        // Only display the gallery once there is something in it
        if (actualFriendCount == 0) {
            // With no picks the whole pick container is hidden, count and gallery included.
            pickResultContainer.setVisibility(GONE);
        } else {
            pickResultContainer.setVisibility(VISIBLE);
            pickResultCount.setText("" + actualFriendCount);
            selectedAdapter.notifyDataSetChanged();
            // Centers the gallery on slot itemCount / 2, e.g. slot 4 of 9, so layoutGallery must
            // have run first.
            pickResultGallery.setSelection(itemCount / 2, true);
        }
    }

    /***
     * Layout the result gallery
     ***/
    private void layoutGallery() {
        /* Base on screen size, figure out how many images should display */
        int showNumber;
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Each slot takes 52 dp and 120 dp plus 2 px are reserved; at width 1080 and density 2
        // this gives (1080 - 240 - 2) / 104 = 8, made 9 below.
        showNumber = ((screenWidth - dpToPx(context, 120) - 2)/ (dpToPx(context, 50) + dpToPx(context, 2)));
        // Keep an odd number so the selection can be centered
        if(showNumber % 2 == 0)
        {
            showNumber ++;
        }
        // Continuing the example, 1080 - (104 * 9 + 4) - 2 = 138 px is left, and that width goes
        // to the count label.
        int freespace = screenWidth - ((dpToPx(context, 50) + dpToPx(context, 2))*showNumber + dpToPx(context, 2)) - 2;
        // Label and gallery share a 55 dp row height, 110 px at density 2.
        pickResultCount.setLayoutParams(new LinearLayout.LayoutParams(freespace, dpToPx(context, 55)));
        pickResultGallery.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 55)));

        itemCount = showNumber;
    }


    /***
     * Sort all friends
     ***/
    private void sortFriends() {
        if (this.friends != null && this.friends.size() > 0) {
            // Sorts in place, so the list the caller passed to setFriends is reordered too.
            Collections.sort(this.friends, new FriendGridSortComparator(this));
        }
    }

    /**
     * Converts dp to pixels rounded to nearest by adding 0.5 before truncating: 3 dp at density
     * 1.5 gives 4.5 + 0.5 = 5.
     */
    public int dpToPx(Context context, float dp){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Looks up the child views by id; every later setup step uses these references directly, so
     * this must run first.
     */
    public void initViews() {
        clearButton = (ImageButton) findViewById(ViewIds.clear_button2);
        searchBox = (EditText) findViewById(ViewIds.search_box2);
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.setFocusable(true);
        searchBox.requestFocus();
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearClickListener(this));

        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        pickResultContainer = (LinearLayout) findViewById(ViewIds.pick_result_grid);

        // Grid view setup
        computeColumns();

        resultGrid = (GridView) findViewById(ViewIds.search_result_grid);
        View emptyView = findViewById(ViewIds.empty_view);
        resultGrid.setEmptyView(emptyView);
        // Column count and width come from computeColumns just above.
        resultGrid.setColumnWidth(columnWidth);
        resultGrid.setNumColumns(numColumns);
        // A transparent selector draws no highlight when a cell is tapped.
        resultGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Gallery view setup
        pickResultGallery = (Gallery)findViewById(ViewIds.pick_result_gallery);
        pickResultCount = (TextView)findViewById(ViewIds.pick_result_count);
    }

    public void initialize(int selectionCount) {
        this.initialize(selectionCount, 1);
    }

    /**
     * Order matters: views first, then gallery sizing (needs pickResultCount and
     * pickResultGallery), then updateSelectionView (needs selectedAdapter and itemCount), then the
     * grid adapter. Calling it again rebuilds both adapters and adds more text watchers.
     */
    public void initialize(int selectionCount, int mode) {
        selectMode = mode;
        initViews();
        layoutGallery();

        selectedAdapter = new SelectedFriendsAdapter(this, context);
        selectedAdapter.setGalleryFriends(selectedFriends);
        pickResultGallery.setAdapter(selectedAdapter);
        pickResultGallery.setUnselectedAlpha(1.0f);
        pickResultGallery.setOnTouchListener(new GalleryTouchListener(this) );
        updateSelectionView();

        gridAdapter = new FriendGridAdapter(this, context);
        resultGrid.setAdapter(gridAdapter);
        resultGrid.setOnItemClickListener(new GridItemClickListener(this));
        this.selectionCount = selectionCount;
    }


    /**
     * Acts only when the grid has an empty view; outside loading the spinner is INVISIBLE, so it
     * keeps its space in the layout.
     */
    public void showEmptyState(int resourceId, boolean isLoading)
    {
        if(resultGrid.getEmptyView() != null)
        {
            View view = resultGrid.getEmptyView();
            View spinner = view.findViewById(ViewIds.empty_spinner);
            spinner.setVisibility(isLoading?VISIBLE:INVISIBLE);
            TextView textview = ((TextView) view.findViewById(ViewIds.empty_text));
            textview.setText(resourceId);
        }
    }

    public void computeColumns() {
        int imageWidth = dpToPx(context, 70);
        int margin = dpToPx(context, 5);
        int padding = dpToPx(context, 1);
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // At width 1080 and density 2: (1080 - 2 - 2) / (140 + 10) = 7 columns.
        int numColumns = (screenWidth-padding-padding)/(imageWidth+margin);
        // Continuing, 1076 / 7 - 10 = 143 px per column, leaving the margin between cells.
        this.columnWidth = ((screenWidth-padding-padding)/numColumns-margin);
        this.numColumns = numColumns;
    }



    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    public ArrayList<Friend> getSelectedFriends() {
        return this.selectedFriends;
    }

    /***
     * Initialize what to show in the search results. Try to preserve any prior
     * selections.
     ***/
    public void setFriends(ArrayList<Friend> friends) {
        // Requires initialize first, since gridAdapter is used without a check.
        this.friends = friends;
        sortFriends();

        gridAdapter.setFriends(this.friends);
        // Keep only the selected friends that are still in the list
        ArrayList<Friend> purgedFriends = new ArrayList<Friend>();
        // E.g. picks A and B with a new list holding only A: A is kept, and B is dropped and in
        // mode 1 raises selectionCount by one.
        for (Friend selectedFriend : selectedFriends) {
            boolean matched = false;
            for (Friend result : this.friends) {
                if (selectedFriend.getId().equals(result.getId())) {
                    if (matched == false) {
                        matched = true;
                        // Adds the object from the new list, so the selection refers to the fresh
                        // Friend instances; several entries with one id are added once.
                        purgedFriends.add(result);
                    }
                }
            }

            if (matched == false) {
                if (selectMode == 1) {
                    selectionCount++;
                }
            }

        }

        // Replace the selection with the matched friends
        selectedFriends.clear();
        // clear then addAll keeps the same list object the adapters already hold.
        selectedFriends.addAll(purgedFriends);
        gridAdapter.setSelectedFriends(selectedFriends);
        gridAdapter.notifyDataSetChanged();

        updateSelectionView();
    }

    /** Sets the view up for this many tickets to give (the selection limit). */
    public void setTicketCount(int ticketCount) {
        // Re-runs the full initialization with the ticket count as the selection limit.
        initialize(ticketCount);
    }

    public void setIsSingleSelectable(boolean singleSelectable){
        this.singleSelectable = singleSelectable;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        // Ignored before initViews or for a null listener; otherwise replaces the
        // GridItemClickListener set in initialize.
        if(resultGrid != null && listener != null){
            resultGrid.setOnItemClickListener(listener);
        }
    }
}
