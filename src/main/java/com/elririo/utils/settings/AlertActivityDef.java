/*
 * Describes one configurable screen entry, such as a nav menu item, account row, social item or
 * receipt item. It is built either from a skin JSON object or from a name plus controller type.
 * The JSON constructor copies each field with optString/optInt, so missing keys give empty strings
 * and a missing number gives -1. getDisplayName and getDisplaySubText try a translation looked up
 * by resource key and fall back to the raw text.
 */
package com.elririo.utils.settings;

import com.elririo.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class AlertActivityDef implements Serializable {
	private static final long serialVersionUID = 8683597478735639901L;

	private AlertControllerType controllerType;
	private String url;
	private String name;
	private String icon;
	private String iconBackgroundColor;
	private String nameResource;
	private String className;
	private String subText;
	private String subTextResource;
	private int trackingId;

	/**
	 * Only name and controller type are set here; every other string field stays null, unlike
	 * JSON-built instances where missing keys read as empty strings.
	 */
	AlertActivityDef(String name, AlertControllerType ctrlerType) {
		this.name = name; this.controllerType = ctrlerType;
	}

	AlertActivityDef(JSONObject json) {
		// A missing controller_id reads as -1, and an id with no matching constant also resolves
		// to AlertControllerType.Unknown.
		controllerType = AlertControllerType.fromId(
				json.optInt("controller_id", -1));
		name = json.optString("name");
		icon = json.optString("icon");
		iconBackgroundColor = json.optString("icon_bg_color");
		nameResource = json.optString("name_key_android");
		className = json.optString("controller_class");
		subText = json.optString("desc");
		subTextResource = json.optString("desc_key_android");
		url = json.optString("url");
		// -1 marks a row with no tracking id.
		trackingId = json.optInt("tracking_id", -1);
	}

	public AlertControllerType getControllerType() {
		return controllerType;
	}
	
	public String getUrl() { return url; }

	public String getName() { return name; }

	public String getIcon() { return icon; }

	public String getIconBackgroundColor() { return iconBackgroundColor; }

	public String getNameResource() { return nameResource; }

	public String getClassName() { return className; }

	public String getSubText() {
		return subText;
	}

	public String getSubTextResource() {
		return subTextResource;
	}
	
	public int getTrackingId() {
		return trackingId;
	}

	public String getDisplayName() {
		String name = null;
		// The translation is looked up only when a resource key is present. If getTranslation
		// returns null, the raw name from the JSON is used instead.
		if (StringUtils.isNotEmpty(getNameResource()))
			name = StringUtils.getTranslation(getNameResource());
		if (name == null)
			name = getName();
		return name;
	}

	public String getDisplaySubText() {
		String subText = null;
		if (StringUtils.isNotEmpty(getSubTextResource()))
			subText = StringUtils.getTranslation(getSubTextResource());
		// Same fallback as getDisplayName: an untranslated or absent desc key yields the raw
		// "desc" text.
		if (subText == null)
			subText = getSubText();
		return subText;
	}
}
