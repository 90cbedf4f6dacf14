/*
 * Maps each supported social network to its key string; fromString and fromName turn text back
 * into a constant. Unknown is kept out of the search and is the result for anything that does not
 * match.
 */
package com.elririo.model;

/**
 * Social network of a social tab. The value is the network's key in the skin's "social" object
 * and in the "social_network_type" extra.
 */
public enum SocialNetworkType {
	Facebook("facebook"),
	Twitter("twitter"),
	Pinterest("pinterest"),
	Instagram("instagram"),
	Unknown("");

	private final String value;

	private SocialNetworkType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Case-insensitive; null or unmatched text gives Unknown.
	 */
	public static SocialNetworkType fromString(String value) {
		for (SocialNetworkType type : values()) {
			// For example "TWITTER" matches Twitter because the comparison ignores case.
			if (type != Unknown && type.value.equalsIgnoreCase(value)) {
				return type;
			}
		}
		return Unknown;
	}

	/**
	 * Same matching as fromString, for a skin's network name.
	 */
	public static SocialNetworkType fromName(String name) {
		// Delegates so both lookups share one matching rule.
		return fromString(name);
	}
}
