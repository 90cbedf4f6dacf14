/*
 * Enum of attachment kinds with their wire texts; fromString maps text back, with kMediaOther as
 * the catch-all.
 */
package com.elririo.model;

/**
 * Kind of a post attachment medium. The wire value is the attachment's "type" text.
 */
public enum MediaType {
	kMediaPhoto("photo"),
	kMediaVideo("video"),
	kMediaSWF("swf"),
	kMediaLink("link"),
	kMediaMusic("music"),
	kMediaOther("");

	private final String value;

	private MediaType(String value) {
		this.value = value;
	}

	/**
	 * Case-insensitive; unknown or empty text gives kMediaOther.
	 */
	public static MediaType fromString(String value) {
		for (MediaType type : values()) {
			// kMediaOther is skipped so its empty wire text never matches; empty input falls
			// through to the default return instead.
			if (type != kMediaOther && type.value.equalsIgnoreCase(value)) {
				return type;
			}
		}
		return kMediaOther;
	}
}
