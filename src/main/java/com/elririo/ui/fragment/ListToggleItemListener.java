/*
 * Makes a tap on a list row toggle it. Tapping the row already held by the OptionSelectionAdapter
 * unchecks and clears it, and tapping any other row makes that row the adapter's choice.
 */
package com.elririo.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.ui.view.AlertExpandableListView;

class ListToggleItemListener implements AdapterView.OnItemClickListener {

	final ShopOptionFilterFragment fragment;
	final OptionSelectionAdapter adapter;
	final AlertExpandableListView listView;
	
	ListToggleItemListener(ShopOptionFilterFragment fragment, OptionSelectionAdapter adapter, AlertExpandableListView listView) {
		this.fragment = fragment;
		this.adapter = adapter;
		this.listView = listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null && adapter instanceof OptionSelectionAdapter) {
            // For example, with row 2 selected, tapping row 2 unchecks it and leaves
            // getSelectedPosition at -1, while tapping row 4 stores 4 and the value at index 4.
            if (adapter.getSelectedPosition() == position) {
                listView.setItemChecked(position, false);
                adapter.clearSelection();
            } else {
                adapter.setSelectedPosition(position);
            }
        }
	}

}
