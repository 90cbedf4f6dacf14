/*
 * Contract for one main-screen tab; extending Serializable lets a definition be put into an Intent
 * or Bundle as an extra.
 */
package com.elririo.utils.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * One tab of the main screen: the activity it hosts, its title and icon, who may open it, and the
 * hooks that prepare the tab's intent.
 */
public interface AlertTabDefinition extends Serializable {
	Class<? extends Activity> getActivityClass();

	/** Tag id of the tab ("tab" extra); fixed per type in AlertTabFactory. */
	int getId();

	int getTitleResourceId();

	String getTitle();

	int getIconResourceId();

	String getMenuIconResourceName();

	int getMenuIconBackgroundColor();

	/**
	 * Together with the two below, these decide which users may open the tab: anonymous,
	 * unverified, or without a loyalty card.
	 */
	boolean allowsAnonymous();

	boolean allowsUnverified();

	/** False when the tab needs a linked loyalty card (member id). */
	boolean allowsWithoutLoyalty();

	void onTabOpened(Activity activity, int tabId);

	void onActivityCreated(Activity activity, Bundle bundle);

	void prepareIntent(Intent newIntent, Intent sourceIntent);
}
