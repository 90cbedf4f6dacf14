/*
 * Describes how one social network is presented: an icon name, default and highlight background
 * colours, and a list of item entries. It is built either from just a network type, with entries
 * appended later through addSection, or from that network's skin JSON object, where each element
 * of "items" becomes an AlertActivityDef. The icon and colour strings stay as text and are
 * resolved to Android values only when their getters are called.
 */
package com.elririo.utils.settings;

import android.content.Context;
import android.graphics.Color;

import com.elririo.model.SocialNetworkType;
import com.elririo.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class AlertSocialNetworkDef implements Serializable {
	private static final long serialVersionUID = 4238651396310973739L;

	private SocialNetworkType socialNetworkType;
	private String icon;
	private String defaultBackgroundColor;
	private String highlightBackgroundColor;
	private List<AlertActivityDef> sections;

	public AlertSocialNetworkDef(SocialNetworkType socialNetworkType) {
		this.socialNetworkType = socialNetworkType;
	}
	
	/**
	 * With null JSON only the type is set and sections stays null. With JSON present, sections is
	 * always a list, possibly empty.
	 */
	AlertSocialNetworkDef(JSONObject json, SocialNetworkType socialNetworkType) {
		this.socialNetworkType = socialNetworkType;
		if (json != null) {
			icon = json.optString("icon");
			defaultBackgroundColor = json.optString("default_bg_color");
			highlightBackgroundColor = json.optString("highlight_bg_color");
			JSONArray sectionsArr = json.optJSONArray("items");
			sections = new ArrayList<AlertActivityDef>();
			if (sectionsArr != null && sectionsArr.length() > 0) {
				for (int counter = 0; counter < sectionsArr.length(); counter++) {
					JSONObject sectionObj = sectionsArr.optJSONObject(counter);
					// Unlike AlertSectionDef, entries are not filtered by controller type or class
					// name.
					AlertActivityDef secDef = new AlertActivityDef(sectionObj);
					sections.add(secDef);
				}
			}
		}
	}
	
	public List<AlertActivityDef> getSections() {
		return sections;
	}
	
	/**
	 * Creates the list on demand so this works on instances built by the type-only constructor.
	 */
	public void addSection(String name, AlertControllerType type) {
		if (sections == null)
			sections = new ArrayList<AlertActivityDef>();
		sections.add(new AlertActivityDef(name, type));
	}
	
	/**
	 * Resolves the icon name against the app's drawable resources. getIdentifier returns 0 when no
	 * drawable has that name, and an empty icon also yields 0, so 0 means no icon.
	 */
	public int getIconResourceId() {
		Context context = AppStateManager.getInstance().getApplicationContext();
		int resourceId = 0;
		if (StringUtils.isNotEmpty(icon))
			resourceId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
		return resourceId;
	}
	
	/**
	 * An unset colour returns 0, which is fully transparent as an ARGB int. Color.parseColor
	 * accepts forms like "#FF0000", giving 0xFFFF0000, and throws IllegalArgumentException for
	 * text it cannot parse.
	 */
	public int getDefaultBackgroundColor() {
		int defaultColor = 0;
		if (StringUtils.isNotEmpty(defaultBackgroundColor))
			defaultColor = Color.parseColor(defaultBackgroundColor);
		return defaultColor;
	}

	public int getHighlightBackgroundColor() {
		// Same parsing and 0 default as the default background colour.
		int highlightColor = 0;
		if (StringUtils.isNotEmpty(highlightBackgroundColor))
			highlightColor = Color.parseColor(highlightBackgroundColor);
		return highlightColor;
	}

	public SocialNetworkType getSocialNetworkType() {
		return socialNetworkType;
	}
	
	public String getSocialNetworkName() {
		return socialNetworkType.getValue();
	}
}
