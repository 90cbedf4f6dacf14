/*
 * Tab handler for the inline browser that reads url, title and id from its tab definition when
 * building the launch intent, and reloads the initial url when its own tab is opened.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.ui.activity.InlineBrowserActivity;

/**
 * This class manages intent handler for inline Browser tab.
 * 
 */
final class InlineBrowserTabIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	InlineBrowserTabIntentHandler(AlertTabDefinitionImpl newTab) {
		this.newTab = newTab;
	}

	final AlertTabDefinitionImpl newTab;

	@Override
	public void onTabOpened(Activity activity, int tabId) {
		// Openings of tabs with other ids are ignored, so switching to another tab does not reload
		// this browser.
		if (tabId == newTab.getId()) {
			if ((activity != null)
					&& (activity instanceof InlineBrowserActivity)) {
				((InlineBrowserActivity) activity).loadInitialUrl();
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
		// Values are read at call time, so later changes through the definition's setters show up;
		// url and title may be null.
		newIntent.putExtra("url", newTab.getUrl());
		newIntent.putExtra("title", newTab.getTitle());
		newIntent.putExtra("tab", newTab
				.getId());
	}
}
