/*
 * Gives the two lifecycle hooks empty bodies and makes prepareIntent a template method: it copies
 * the source intent's data URI and extras onto the new intent, then lets the subclass adjust the
 * result.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Intent handler of the factory tabs: the tab's intent gets the opening intent's data and extras,
 * then onHandlingIntent turns them into the tab's own extras (mostly IntentUtils.EXTRA_URL).
 */
public abstract class AbstractIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	public abstract void onHandlingIntent(Intent intent);

	@Override
	public void onTabOpened(Activity activity, int tabId) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
		// A null source still reaches onHandlingIntent, so subclasses must cope with an intent
		// that has nothing copied into it.
		if (sourceIntent != null) {
			if (sourceIntent.getData() != null) {
				newIntent.setData(sourceIntent.getData());
			}
			if (sourceIntent.getExtras() != null) {
				newIntent.putExtras(sourceIntent.getExtras());
			}
		}
		onHandlingIntent(newIntent);
	}
}
