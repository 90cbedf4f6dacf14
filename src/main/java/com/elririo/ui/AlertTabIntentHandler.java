/*
 * Three callbacks, each given the activity or the intents to act on. Because the interface extends
 * Serializable, implementations must keep only serializable fields, or serializing the handler
 * fails.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Tab-specific intent handling of an AlertTabDefinitionImpl: fills the tab's intent from the
 * intent that opened the main screen, and reacts when the tab's activity is created or reopened.
 */
public interface AlertTabIntentHandler extends Serializable {
	void onTabOpened(Activity activity, int tabId);

	void onActivityCreated(Activity activity, Bundle bundle);

	void prepareIntent(Intent newIntent, Intent sourceIntent);
}
