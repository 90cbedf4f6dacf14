/*
 * An immutable pair of a text and a parameter map. The map is stored and returned exactly as
 * given, so changes made to it elsewhere show through.
 */
package com.elririo.ui;

import java.util.Map;

/**
 * Content of a scanned bar code or deep link: its text and its key/value parameters.
 */
public class BarCodeContent {
	private final String text;
	private final Map<String, String> extras;

	public BarCodeContent(String text, Map<String, String> extras) {
		this.text = text;
		this.extras = extras;
	}

	public String getText() {
		return text;
	}

	public Map<String, String> getExtras() {
		return extras;
	}
}
