/*
 * Builds the three kinds of swipeable inbox rows. Each method inflates an outer layout and finds
 * the InboxItemCell inside it by id. It then inflates a left part and a right part and hands both
 * to the cell's addViews, along with a height and a padding read from dimension resources. Finally
 * it calls findViews and returns the outer group. The three methods differ only in the layouts and
 * dimensions they use.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.ui.DimensionResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;

public class InboxCellFactory {
    public static ViewGroup createInboxItem(Context context, LayoutInflater layoutinflater) {
        // Every layout is inflated with a null parent, so the layout_ attributes on each root
        // element are not applied, and the parts reach addViews unattached.
        ViewGroup viewgroup = (ViewGroup) layoutinflater.inflate(
                LayoutIds.inbox_list_item_with_scrollview, null);
        InboxItemCell inboxitemcell = (InboxItemCell) viewgroup
                .findViewById(ViewIds.inboxItemListView);
        View view = layoutinflater.inflate(LayoutIds.new_inbox_list_item, null);
        View view1 = layoutinflater.inflate(LayoutIds.inbox_list_item_right_part, null);
        // The regular row uses the standard cell button height and no swipe padding.
        inboxitemcell
                .addViews(
                        new View[] { view, view1 },
                        (int) context.getResources().getDimension(
                                DimensionResources.inbox_cell_button_height), 0);
        // findViews must come after addViews, because it dereferences the image and the action
        // button it looks up, so they have to be inside the cell by then.
        inboxitemcell.findViews();
        return viewgroup;
    }

    public static ViewGroup createLargeInboxItem(Context context, LayoutInflater layoutinflater) {
        ViewGroup viewgroup = (ViewGroup) layoutinflater.inflate(
                LayoutIds.inbox_list_item_with_scrollview_large, null);
        InboxItemCell inboxitemcell = (InboxItemCell) viewgroup
                .findViewById(ViewIds.inboxItemListView);
        View view = layoutinflater.inflate(LayoutIds.inbox_list_item_large, null);
        View view1 = layoutinflater.inflate(LayoutIds.inbox_list_item_large_right_part, null);
        // The large row differs only in its layouts, a larger height and a non-zero swipe padding.
        inboxitemcell
                .addViews(
                        new View[] { view, view1 },
                        (int) context.getResources().getDimension(
                                DimensionResources.inbox_cell_button_height_large),
                        (int) context.getResources().getDimension(
                                DimensionResources.inbox_cell_swipe_view_padding));
        inboxitemcell.findViews();
        return viewgroup;
    }

    public static ViewGroup createRecycleBinItem(Context context, LayoutInflater layoutinflater) {
        ViewGroup viewgroup = (ViewGroup) layoutinflater.inflate(
                LayoutIds.inbox_list_item_with_scrollview, null);
        InboxItemCell inboxitemcell = (InboxItemCell) viewgroup
                .findViewById(ViewIds.inboxItemListView);
        // A recycle-bin row pairs its own left layout with the regular right part and uses the
        // recycle cell height with no padding.
        View view = layoutinflater.inflate(LayoutIds.recycle_bin_list_item, null);
        View view1 = layoutinflater.inflate(LayoutIds.inbox_list_item_right_part, null);
        inboxitemcell
                .addViews(
                        new View[] { view, view1 },
                        (int) context.getResources().getDimension(
                                DimensionResources.recycle_cell_height), 0);
        inboxitemcell.findViews();
        return viewgroup;
    }
}
