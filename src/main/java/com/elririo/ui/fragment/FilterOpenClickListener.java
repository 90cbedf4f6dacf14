/*
 * On click, flushes the activity's pending fragment transactions and then tells the host, which
 * must implement FragmentCallback, that the filter fragment is ready, passing an empty Bundle.
 */
package com.elririo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.elririo.ui.container.FragmentCallback;
import com.elririo.utils.FragmentUtils;

class FilterOpenClickListener implements View.OnClickListener {

	final ShopOptionFilterFragment fragment;
	
	FilterOpenClickListener(ShopOptionFilterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		FragmentUtils.executePendingTransactions(fragment.getActivity());
		((FragmentCallback)fragment.getActivity()).onFragmentReady(fragment, args);
	}

}
