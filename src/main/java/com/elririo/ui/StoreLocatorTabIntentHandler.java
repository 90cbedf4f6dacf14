/*
 * Tab handler for the store locator that only acts on activity creation, passing the bundle to
 * loadExtras of a StoreLocatorActivity; the other callbacks do nothing.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.ui.activity.StoreLocatorActivity;

/**
 * This class manages intent handler for StoreLocator tab.
 * 
 */
final class StoreLocatorTabIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onTabOpened(Activity activity, int tabId) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// Other activity types are ignored; the bundle is passed on even when null.
		if ((activity != null) && (activity instanceof StoreLocatorActivity)) {
			((StoreLocatorActivity) activity).loadExtras(bundle);
		}
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
	}
}
