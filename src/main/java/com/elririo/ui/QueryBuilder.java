/*
 * A single static method that rewrites one named parameter's value in place and leaves the rest of
 * the url untouched.
 */
package com.elririo.ui;

import android.net.Uri;

/**
 * Edits the query of a url template.
 */
public final class QueryBuilder {
	private QueryBuilder() {
	}

	/**
	 * Sets the value of the query parameter name (name=...) to value, encoded; a url without the
	 * parameter, or a null value, is returned unchanged.
	 */
	public static String replaceParam(String url, String name, String value) {
		if (url == null || value == null) {
			return url;
		}
		int start = url.indexOf('?');
		// Skips matches that are only the end of a longer name. In "a?xy=1&y=2" with name y, "y="
		// is first found after 'x', so the search moves on and then replaces the "2".
		while (start >= 0) {
			int pos = url.indexOf(name + "=", start);
			if (pos < 0) {
				return url;
			}
			char before = url.charAt(pos - 1);
			if (before == '?' || before == '&') {
				int valueStart = pos + name.length() + 1;
				int end = url.indexOf('&', valueStart);
				if (end < 0) {
					end = url.length();
				}
				return url.substring(0, valueStart) + Uri.encode(value) + url.substring(end);
			}
			start = pos + 1;
		}
		return url;
	}
}
