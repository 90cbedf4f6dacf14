/*
 * Tab handler for badges that only acts on activity creation: a BadgesActivity gets the creation
 * bundle through readExtras, and the other two callbacks do nothing.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.ui.activity.BadgesActivity;

/**
 * This class manages intent handler for Badges tab.
 * 
 */
final class BadgesTabIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onTabOpened(Activity activity, int tabId) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// Other activity types are ignored, and the bundle is passed on even when null.
		if ((activity != null) && (activity instanceof BadgesActivity)) {
			((BadgesActivity) activity).readExtras(bundle);
		}
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
	}
}
