/*
 * Holds one tab's configuration, filled in through setters and read back through the
 * AlertTabDefinition getters. Its three lifecycle callbacks forward to an optional
 * AlertTabIntentHandler, so a tab with no handler does nothing on those events apart from
 * tracking. onTabOpened also reports the opening to ActionTracker once an action item type has
 * been set. The inline browser and title handlers keep a reference to this object and read its
 * url, title and id when they run.
 */
package com.elririo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elririo.utils.StringUtils;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.log.ActionTracker;
import com.elririo.utils.settings.AlertTabDefinition;

/**
 * Default implementation of AlertTabDefinition interface.
 * Supports building Tab definition models and settings objects.
 *
 */
public class AlertTabDefinitionImpl implements AlertTabDefinition {
	/**
	 * Fixed serialization version, so serialized definitions stay readable while the class shape
	 * is kept compatible.
	 */
	private static final long serialVersionUID = -1425686976547744634L;
	
	private Class<? extends Activity>activityClass;
	@Override
	public Class<? extends Activity> getActivityClass() {
		return activityClass;
	}

	
	/**
	 * Sets the value getId returns; the inline browser handler compares an opened tab's id against
	 * it.
	 */
	public void setTagId(int tagID) {
		this.tagID = tagID;
	}

	/**
	 * The numeric ids start at -1 until a setter replaces them.
	 */
	private int tagID = -1;
	private int titleResourceID = -1;
	private String title;
	private String url;
	
	private int iconResourceID = -1;
	
	/**
	 * The access flags default to true, so access is allowed unless a setter turns it off.
	 */
	private boolean isAnonymousAllowed = true;
	
	@Override
	public void onTabOpened(Activity activity, int tabId) {
		// The handler runs before tracking, and a null handler is simply skipped.
		if (intentHandler != null) {
			intentHandler.onTabOpened(activity, tabId);
		}
		
		// Track the opening of the tab if requested in definition
		if (actionItemType != null) {
			// Web view tabs are tracked by their url with no tracking ids; every other type passes
			// trackingIds, which may still be null, and no url.
			if (actionItemType == ActionItemType.WebViewTab) {
				// For webview tab set url value for tracking.
				ActionTracker.trackAction(actionItemType, null, url);
			} else {
				ActionTracker.trackAction(actionItemType, trackingIds, null);
			}
		}
	}
	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		if (intentHandler != null) {
			intentHandler.onActivityCreated(activity, bundle);
		}
	}
	
	@Override
	public void prepareIntent(Intent newIntent, Intent sourceIntent) {
		if (intentHandler != null) {
			intentHandler.prepareIntent(newIntent, sourceIntent);
		}
	}
	
	private AlertTabIntentHandler intentHandler;
	public void setIntentHandler(AlertTabIntentHandler intentHandler) {
		this.intentHandler = intentHandler;
	}
	
	private ActionItemType actionItemType = null;
	public void setActionItemType(ActionItemType actionItemType) {
		this.actionItemType = actionItemType;
	}
	
	/** A class named by the skin is taken as given; it must be an Activity. */
	@SuppressWarnings("unchecked")
	public void setActivityClass(Class<?> activityClass) {
		this.activityClass = (Class<? extends Activity>) activityClass;
	}
	
	private String menuIconResourceName;
	public void setMenuIconResourceName(String menuIconResourceName) {
		this.menuIconResourceName = menuIconResourceName;
	}
	public void setAnonymousAllowed(boolean isAnonymousAllowed) {
		this.isAnonymousAllowed = isAnonymousAllowed;
	}
	private String[] trackingIds;
	public void setTrackingIds(String[] trackingIds) {
		this.trackingIds = trackingIds;
	}
	@Override
	public String getMenuIconResourceName() {
		return menuIconResourceName;
	}
	public void setTitleResourceId(int titleResourceId) {
		this.titleResourceID = titleResourceId;
	}
	private int menuIconBackgroundColor;
	public void setMenuIconBackgroundColor(String hexStr) {
		
		if (StringUtils.isNotEmpty(hexStr))
		{
			// Integer.decode accepts "#", "0x" or decimal forms and throws NumberFormatException
			// otherwise. Subtracting 0x1000000 from a six-digit RGB value sets the top byte to
			// 0xFF in two's complement: "#FF0000" gives 16711680 - 16777216 = -65536, which is
			// 0xFFFF0000. A null or empty string leaves the color at 0.
			this.menuIconBackgroundColor =Integer.decode(hexStr)- 0x1000000;
		}
		
	}
	
	/**
	 * isUnlinkedAllowed is the value allowsWithoutLoyalty reports.
	 */
	private boolean isUnverifiedAllowed=true;
	private boolean isUnlinkedAllowed = true;
	
	public void setUnverifiedAllowed(boolean v)
	{
		this.isUnverifiedAllowed=v;
		
	}
	
	@Override
	public int getMenuIconBackgroundColor() {
		return menuIconBackgroundColor;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setUnlinkedAllowed(boolean v) {
		this.isUnlinkedAllowed=v;
	}
	@Override
	public int getId() {
		return tagID;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public int getTitleResourceId() {
		return titleResourceID;
	}

	@Override
	public int getIconResourceId() {
		return iconResourceID;
	}
	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public boolean allowsAnonymous() {
		return isAnonymousAllowed;
	}
	
	@Override
	public boolean allowsUnverified() {
		return isUnverifiedAllowed;
	}
	
	@Override
	public boolean allowsWithoutLoyalty() {
		return isUnlinkedAllowed;
	}
	
	public String getUrl() {
		return url;
	}

	/** Text put into the inline browser's input field; none is configured. */
	private String initialInput;
	public String getInitialInput() {
		return initialInput;
	}
}
