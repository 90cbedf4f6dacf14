/*
 * Listens for the categories request started by SocialTabsFragment. An error posts the
 * load-failure message. Success posts the task that hides the empty state and builds the tabs, but
 * only when the task is a UserCategoriesRequest. Both posts are skipped when the fragment has no
 * activity.
 */
package com.elririo.ui.container;

import android.app.Activity;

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
		Activity activity = fragment.getActivity();
		if(activity != null) {
			activity.runOnUiThread(new ShowLoadFailTask(this));
		}
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object result) {
		if(task instanceof UserCategoriesRequest) {
			Activity activity = fragment.getActivity();
			if(activity != null) {
				activity.runOnUiThread(new HideEmptyStateTask(this));
			}
		}
	}
}
