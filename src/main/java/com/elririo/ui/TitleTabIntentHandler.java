/*
 * Intent handler that copies only its tab definition's title into the launch intent and ignores
 * the other callbacks.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Simple intent handler which puts only title in intent extras.
 * 
 */
final class TitleTabIntentHandler implements AlertTabIntentHandler {
	private static final long serialVersionUID = 1L;

	TitleTabIntentHandler(AlertTabDefinitionImpl newTab) {
		this.newTab = newTab;
	}

	final AlertTabDefinitionImpl newTab;

	@Override
	public void onTabOpened(Activity activity, int tabId) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
		// The title is read when the intent is prepared, so a later setTitle on the definition is
		// picked up; a null title is put in as null.
		newIntent.putExtra("title", newTab.getTitle());
	}
}
