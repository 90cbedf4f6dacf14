/*
 * Handles a tap on a sort row. It records the row index and, outside adhoc-native mode, the
 * matching entry of sortOptions, then applies the choice and returns to the host at once.
 */
package com.elririo.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.utils.settings.SettingsManager;

class SortOptionItemClickListener implements AdapterView.OnItemClickListener {

	final SortOptionFragment fragment;
	
	SortOptionItemClickListener(SortOptionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectedIndex = position;
		if (!SettingsManager.getInstance().isUseAdhocNativeShop()) {
			fragment.selectedOption =  fragment.sortOptions.get(position);
		}
		fragment.applyAndReturn();
	}

}
