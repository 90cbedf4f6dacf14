/*
 * Tab handler for placed orders that tags the launch intent with tab extra 17 and, once a
 * PlacedOrdersActivity is created, lets it open a pending order from the creation bundle.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.ui.activity.PlacedOrdersActivity;

/**
 * This class manages intent handler for placed orders tab.
 * 
 */
final class PlacedOrdersTabIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onTabOpened(Activity activity, int tabId) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// Other activity types are ignored; the bundle is passed on even when null.
		if ((activity != null) && (activity instanceof PlacedOrdersActivity)) {
			((PlacedOrdersActivity) activity).openPendingOrder(bundle);
		}
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
		newIntent.putExtra("tab", 17);
	}
}
