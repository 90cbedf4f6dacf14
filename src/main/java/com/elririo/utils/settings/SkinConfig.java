/*
 * Loads the raw resource named "skin" as one JSON object and serves views of it: string lookups by
 * slash-separated path, and lists of nav menu items, account sections, social networks and receipt
 * items. Loading is lazy and retried. getInstance and every accessor call loadSkin, which does
 * nothing once config is set or while AppStateManager has no context. Each list is parsed on its
 * first request and cached in its field. If loading fails, config stays null: string lookups
 * return "" and the list getters return null.
 */
package com.elririo.utils.settings;

import com.elririo.model.SocialNetworkType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class SkinConfig {

private JSONObject config;

private List<AlertActivityDef> navMenuItems;
private List<AlertSectionDef> accountSections;
private List<AlertSocialNetworkDef> socialNetworks;
private List<AlertActivityDef> receiptItems;

/**
 * Built when the class loads; if no context exists yet, the constructor's loadSkin does nothing
 * and later calls retry.
 */
private static SkinConfig instance = new SkinConfig();

public static SkinConfig getInstance() {
	instance.loadSkin();
	return instance;
}

private SkinConfig() {
	loadSkin();
}

/**
 * Being synchronized, only one thread parses at a time; a later caller sees config already set and
 * returns at once.
 */
private synchronized void loadSkin() {
	if (AppStateManager.getInstance().getApplicationContext() != null && config == null) {
		try {
			// getIdentifier returns 0 when no raw "skin" resource exists. openRawResource then
			// throws, the catch below swallows it, and config stays null.
			int resId = AppStateManager.getInstance().getApplicationContext().getResources().getIdentifier(
					"skin",
					"raw",
					SettingsManager.getInstance().getPackageName());
			InputStream is = AppStateManager.getInstance().getApplicationContext().getResources().openRawResource(resId);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at end of stream.
			int read = is.read(buf, 0, 4096);
			while (read > 0) {
				baos.write(buf, 0, read);
				read = is.read(buf, 0, 4096);
			}
			// The whole resource is decoded as UTF-8 before parsing.
			config = new JSONObject(new String(baos.toByteArray(), "UTF-8"));
		}
		catch (Throwable t) {
			// Errors are printed and swallowed; config stays null, so every later call tries
			// loading again.
			t.printStackTrace();
		}
	}
}

public long getLong(String key, long defaultValue) {
	long val = defaultValue;
	String strVal = getString(key);
	// Falls back to the default when parsing fails. For example, "300" gives 300, while "" or
	// "abc" throws NumberFormatException and returns defaultValue.
	if (strVal != null) {
		try {
			val = Long.parseLong(strVal);
		}
		catch (NumberFormatException ignored) {
		}
	}
	return val;
}

public String getString(String key) {
	// "a/b/c" reads config["a"]["b"]["c"] as a string; a key without "/" reads a top-level value.
	return getStringByPath(key.split("/"));
}

public String getStringByPath(String[] path) {
	String value = "";
	if (config == null)
		loadSkin();
	if (config != null) {
		JSONObject jo = config;
		// Each step descends one level. If an intermediate object is missing, jo becomes null, the
		// loop stops and value stays "". Trace for "x/y": at i=0 jo becomes config["x"]; at i=1,
		// the last segment, value = jo.optString("y").
		for (int i = 0; i < path.length && jo != null; jo = jo.optJSONObject(path[i]), i++) {
			if (i == path.length - 1) {
				value = jo.optString(path[i]);
				if (value == null)
					value = "";
			}
		}
	}
	return value;
}

public List<AlertActivityDef> getNavMenuItems() {
	if (config == null)
		loadSkin();
	// Parsed once; later calls return the cached list. Entries that are not JSON objects are
	// skipped, and it stays null while config is null.
	if (navMenuItems == null && config != null) {
		List<AlertActivityDef> navList = new ArrayList<AlertActivityDef>();
		JSONArray navArr = config.optJSONArray("nav_menu");
		if (navArr != null) {
			for (int counter = 0; counter < navArr.length(); counter++) {
				JSONObject navObj = navArr.optJSONObject(counter);
				if (navObj != null) {
					navList.add(new AlertActivityDef(navObj));
				}
			}
		}
		navMenuItems = navList;
	}
	return navMenuItems;
}

public List<AlertSectionDef> getAccountSections() {
	if (config == null)
		loadSkin();
	// Each element of account.sections becomes an AlertSectionDef. Without an "account" object the
	// cached result is an empty list.
	if (config != null && accountSections == null) {
		List<AlertSectionDef> secList = new ArrayList<AlertSectionDef>();
		JSONObject accObj = config.optJSONObject("account");
		if (accObj != null) {
			JSONArray sectionsArr = accObj.optJSONArray("sections");
			if (sectionsArr != null && sectionsArr.length() > 0) {
				for (int counter = 0; counter < sectionsArr.length(); counter++) {
					JSONObject sectionObj = sectionsArr.optJSONObject(counter);
					AlertSectionDef secDef = new AlertSectionDef(sectionObj);
					secList.add(secDef);
				}
			}
		}
		accountSections = secList;
	}
	return accountSections;
}

public List<AlertSocialNetworkDef> getSocialNetworks() {
	if (config == null)
		loadSkin();
	if (config != null && socialNetworks == null) {
		List<AlertSocialNetworkDef> networksList = new ArrayList<AlertSocialNetworkDef>();
		JSONObject networksObj = config.optJSONObject("social");
		if (networksObj != null) {
			JSONArray orderedNames = networksObj.optJSONArray("order");
			// Display order comes from the "order" array of names when it is non-empty; otherwise
			// it falls back to all keys of "social", in JSONObject's own iteration order.
			if (orderedNames == null || orderedNames.length() == 0)
				orderedNames = networksObj.names();
			if (orderedNames != null && orderedNames.length() > 0) {
				for (int counter = 0; counter < orderedNames.length(); counter++) {
					String networkName = (String)orderedNames.opt(counter);
					JSONObject networkObj = networksObj.optJSONObject(networkName);
					// A name is kept only if it maps to a JSON object and a known
					// SocialNetworkType. The "order" key itself holds an array, so it is skipped
					// in the fallback case.
					if (networkObj != null && SocialNetworkType.fromName(networkName) != SocialNetworkType.Unknown) {
						AlertSocialNetworkDef networkDef = new AlertSocialNetworkDef(networkObj, SocialNetworkType.fromName(networkName));
						networksList.add(networkDef);
					}					
				}
			}
		}
		socialNetworks = networksList;
	}
	return socialNetworks;
}

public List<AlertActivityDef> getReceiptItems() {
	if (config == null)
		loadSkin();
	if (config != null && receiptItems == null) {
		// Built from receipt_list.items with no filtering, and cached like the other lists.
		receiptItems = new ArrayList<AlertActivityDef>();
		JSONObject receiptObj = config.optJSONObject("receipt_list");
		if (receiptObj != null) {
			JSONArray receiptArr = receiptObj.optJSONArray("items");
			if (receiptArr != null) {
				for (int counter = 0; counter < receiptArr.length(); counter++) {
					JSONObject def = receiptArr.optJSONObject(counter);
					receiptItems.add(new AlertActivityDef(def));
				}
			}
		}
	}
	return receiptItems;
}

}
