/*
 * Clears a single-choice option list on click, unchecking the list's checked row and resetting the
 * position and value stored in the OptionSelectionAdapter.
 */
package com.elririo.ui.fragment;

import android.view.View;

import com.elririo.ui.view.AlertExpandableListView;

class ListClearClickListener implements View.OnClickListener {

	final ShopOptionFilterFragment fragment;
	final OptionSelectionAdapter adapter;
	final AlertExpandableListView listView;
	
	ListClearClickListener(ShopOptionFilterFragment fragment, OptionSelectionAdapter adapter, AlertExpandableListView listView) {
		this.fragment = fragment;
		this.adapter = adapter;
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter != null && adapter instanceof OptionSelectionAdapter) {
            // The row is unchecked on the list itself because the adapter's clearSelection only
            // resets its own fields and does not touch the list's check state.
            listView.setItemChecked(listView.getCheckedItemPosition(), false);
            adapter.clearSelection();
        }
	}
}
