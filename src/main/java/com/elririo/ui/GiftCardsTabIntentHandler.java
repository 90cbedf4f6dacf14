/*
 * Tab handler for gift cards that marks the launch intent with tab extra 15 and, once a
 * GiftCardsActivity is created, passes it the creation bundle through loadExtras.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.ui.activity.GiftCardsActivity;

/**
 * This class manages intent handler for Gift cards tab.
 * 
 */
final class GiftCardsTabIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onTabOpened(Activity activity, int tabId) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// Any other activity type is ignored.
		if ((activity != null) && (activity instanceof GiftCardsActivity)) {
			 ((GiftCardsActivity) activity).loadExtras(bundle);
		}
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
		newIntent.putExtra("tab", 15);
	}
}
