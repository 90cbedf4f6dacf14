/*
 * Tab handler for the root catalog that only acts on activity creation, passing the bundle to
 * restoreState of a RootCatalogActivity; the other callbacks do nothing.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.ui.activity.RootCatalogActivity;

/**
 * This class manages intent handler for Root Catalog tab.
 * 
 */
final class RootCatalogTabIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onTabOpened(Activity activity, int tabId) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// Other activity types are ignored, and the bundle is passed on even when null.
		if ((activity != null) && (activity instanceof RootCatalogActivity)) {
			((RootCatalogActivity) activity).restoreState(bundle);
		}
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
	}
}
