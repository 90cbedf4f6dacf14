/*
 * Tab handler for the inbox that hands a created InboxActivity its bundle through loadExtras and,
 * when building the launch intent, carries over the data URI of the intent that triggered it.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.ui.activity.InboxActivity;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

/**
 * This class manages intent handler for Inbox tab.
 * 
 */
final class InboxTabIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onTabOpened(Activity activity, int tabId) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		if ((activity != null) && (activity instanceof InboxActivity)) {
			InboxActivity inboxActivity = (InboxActivity) activity;
			inboxActivity.loadExtras(bundle);
		}
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
		// Carry over the data of the source intent
		if (sourceIntent.getData() != null) {
			// The action is copied only when it equals the application action string built from
			// AppStateManager's app ID; any other action is dropped while the data is still kept.
			if (sourceIntent.getAction() != null
					&& StringUtils.areEqual(
							sourceIntent.getAction(),
							"com.facebook.application."
									+ AppStateManager.getInstance()
											.getFacebookAppID())) {
				// Keep the Facebook application action
				newIntent.setAction(sourceIntent.getAction());
			}
			newIntent.setData(sourceIntent.getData());
		}
	}
}
