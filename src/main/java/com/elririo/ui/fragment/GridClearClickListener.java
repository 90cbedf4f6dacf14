/*
 * Clears the grid's current option choice when the bound view is clicked, but only when the grid's
 * adapter is an OptionValueAdapter; any other adapter, or none, leaves the click without effect.
 */
package com.elririo.ui.fragment;

import android.view.View;

import com.elririo.ui.view.AlertExpandableGridView;

class GridClearClickListener implements View.OnClickListener {

	final ShopOptionFilterFragment fragment;
	final AlertExpandableGridView gridView;
	
	GridClearClickListener(ShopOptionFilterFragment fragment, AlertExpandableGridView gridView) {
		this.fragment = fragment;
		this.gridView = gridView;
	}
	
	@Override
	public void onClick(View v) {
		if (gridView.getAdapter() != null && gridView.getAdapter() instanceof OptionValueAdapter) {
            ((OptionValueAdapter) gridView.getAdapter()).clearSelection();
        }
	}

}
