package com.elririo.ui.container;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.UserCategoriesRequest;

class SocialRequestCallback implements ServiceListener {
	final SocialTabsFragment fragment;

	SocialRequestCallback(SocialTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequestError(ServiceTask task, Exception exception) {
		fragment.getActivity().runOnUiThread(new ShowLoadFailTask(this)); 
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		// Only a UserCategoriesRequest success clears the empty state; failure shows the
		// load-failure message instead.
		if(task instanceof UserCategoriesRequest) {
			fragment.getActivity().runOnUiThread(new HideEmptyStateTask(this));
		}
	}
}
