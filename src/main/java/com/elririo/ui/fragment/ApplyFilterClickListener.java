/*
 * Applies the sort option choice: a click closes the filter panel through FragmentUtils, then
 * passes the owning fragment and an empty Bundle to the activity, which must implement
 * FragmentCallback.
 */
package com.elririo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.elririo.ui.container.FragmentCallback;
import com.elririo.utils.FragmentUtils;

class ApplyFilterClickListener implements OnClickListener {

	final SortOptionFragment fragment;

	ApplyFilterClickListener(SortOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle filter = new Bundle();

		FragmentUtils.closeFilter(fragment.getActivity());

		((FragmentCallback) fragment.getActivity()).onFragmentReady(
				fragment, filter);
	}

}
