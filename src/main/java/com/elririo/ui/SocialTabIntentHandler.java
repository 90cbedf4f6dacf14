/*
 * Tab handler for the social tab that tags the launch intent with tab extra 7 and opens a created
 * SocialActivity from a bundle that always names a network type.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.model.SocialNetworkType;
import com.elririo.ui.activity.SocialActivity;

/**
 * This class manages intent handler for Social tab.
 * 
 */
final class SocialTabIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onTabOpened(Activity activity, int tabId) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		if ((activity != null) && (activity instanceof SocialActivity)) {
			// A null bundle is replaced so the key check below cannot throw.
			if (bundle == null) {
				bundle = new Bundle();
			}

			// Default to Facebook when no network type is given
			if (!bundle.containsKey("social_network_type")) {
				// When the caller supplied a bundle, this default is written into that same
				// bundle.
				bundle.putString(
						"social_network_type",
						SocialNetworkType.Facebook.getValue());
			}

			((SocialActivity) activity).openTabFromBundle(bundle);
		}
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
		newIntent.putExtra("tab", 7);
	}
}
