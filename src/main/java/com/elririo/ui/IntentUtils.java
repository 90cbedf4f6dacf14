/*
 * Static readers over an intent. Some read named extras; others read query parameters from the
 * intent's data URI through getParam; getBarCodeContent turns every query pair into a map.
 */
package com.elririo.ui;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads what an opening intent carries for a tab: its extras, or the query parameters of its
 * deep link (<deep_link_prefix>?type=...&...).
 */
public final class IntentUtils {
	/** Read by the tab activities ("url", as the ui.*TabIntentHandler classes put it). */
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_INITIAL_INPUT = "initial_input";
	/** Result extra of the bar code scanner. */
	public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

	private IntentUtils() {
	}

	/** The deep link's parameter, or null. */
	static String getParam(Intent intent, String name) {
		Uri data = intent != null ? intent.getData() : null;
		// Opaque URIs such as mailto: have no query, and Uri.getQueryParameter throws for them, so
		// they give null instead.
		if (data == null || data.isOpaque()) {
			return null;
		}
		return data.getQueryParameter(name);
	}

	public static String getNotificationId(Intent intent) {
		String id = intent.getStringExtra("messageID");
		// The extra takes precedence over the link. Note that the link key is lower-case
		// "messageid", unlike the extra key "messageID".
		return id != null ? id : getParam(intent, "messageid");
	}

	public static String getUrl(Intent intent) {
		return intent.getStringExtra(EXTRA_URL);
	}

	/** The link's url when the link is of this pane's type, else null. */
	public static String getPanesUrl(Intent intent, PaneId pane) {
		String type = getParam(intent, "type");
		// The type is compared with the pane's enum name ignoring case, so type=deals selects
		// Deals.
		if (type != null && type.equalsIgnoreCase(pane.name())) {
			return getParam(intent, "url");
		}
		return null;
	}

	public static String getGenerationCode(Intent intent) {
		return getParam(intent, "code");
	}

	public static String getPlacedOrdersId(Intent intent) {
		return getParam(intent, "orderid");
	}

	public static String getQrCodeDataFromIntent(Intent intent) {
		return intent.getStringExtra(EXTRA_SCAN_RESULT);
	}

	public static String getQuery(Intent intent) {
		return intent.getStringExtra(SearchManager.QUERY);
	}

	/** The deep link as bar code content (its parameters as extras), or null without a link. */
	public static BarCodeContent getBarCodeContent(Intent intent) {
		Uri data = intent.getData();
		if (data == null || data.isOpaque()) {
			return null;
		}
		Map<String, String> extras = new HashMap<String, String>();
		String query = data.getEncodedQuery();
		if (query != null) {
			// Pairs are split on '&' and then on the first '=', so "a=1&b=x=y" gives a→1 and
			// b→x=y. A pair with no key or no '=' is dropped, and a repeated key keeps its last
			// value.
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					// Decoding happens after splitting, so an encoded %26 or %3D inside a value
					// comes through as '&' or '='.
					extras.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
				}
			}
		}
		return new BarCodeContent(data.toString(), extras);
	}
}
