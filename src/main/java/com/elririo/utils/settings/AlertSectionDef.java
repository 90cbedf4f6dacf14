/*
 * Parses one account-screen section from the skin: a title, an optional translation key and the
 * rows beneath it. Each row becomes an AlertActivityDef and is kept only if its controller type is
 * known or it names a controller class. getDisplayTitle prefers the translated title over the raw
 * one.
 */
package com.elririo.utils.settings;

import com.elririo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertSectionDef {
	private String title;
	private String titleKey;
	private boolean titleLocalized = false;
	private List<AlertActivityDef> rows;

	AlertSectionDef(JSONObject json) {
		this.title = json.optString("section_title");
		this.titleKey = json.optString("section_title_key_android");

		// True only when both the title and the title key are empty.
		this.titleLocalized = StringUtils.isEmpty(this.title) && StringUtils.isEmpty(titleKey);

		JSONArray rowsArr = json.optJSONArray("rows");
		if (rowsArr != null && rowsArr.length() > 0) {
			for (int counter = 0; counter < rowsArr.length(); counter++) {
				JSONObject rowObj = rowsArr.optJSONObject(counter);
				if (rowObj != null) {
					AlertActivityDef rowDef = new AlertActivityDef(rowObj);
					// A row survives if either test passes. For example, controller_id 13 with no
					// controller_class is dropped, while the same id with a class name is kept.
					if (rowDef.getControllerType() != AlertControllerType.Unknown ||
							StringUtils.isNotEmpty(rowDef.getClassName())) {
						// The list is created on the first accepted row, so getRows returns null
						// rather than an empty list when no row qualifies; callers must check for
						// null.
						if (rows == null)
							rows = new ArrayList<AlertActivityDef>();
						rows.add(rowDef);
					}
				}
			}
		}
	}

	public List<AlertActivityDef> getRows() {
		return rows;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleKey() {
		return titleKey;
	}

	public boolean isTitleLocalized() { return titleLocalized; }

	public String getDisplayTitle() {
		String title = null;
		// The key is tried first, and a null translation falls back to section_title.
		if (StringUtils.isNotEmpty(getTitleKey()))
			title = StringUtils.getTranslation(getTitleKey());
		if (title == null)
			title = getTitle();
		return title;
	}
}
