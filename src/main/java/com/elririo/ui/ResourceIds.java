/*
 * A holder that cannot be instantiated, with one id forwarded from DrawableResources and one fixed
 * sentinel tag.
 */
package com.elririo.ui;

/**
 * Resource ids used without a table of their own.
 */
public final class ResourceIds {
	public static final int icon_notification = DrawableResources.icon_notification;
	/** Tag id of a voice search tab; the factory makes none, so no tab matches it (-1 is "unset"). */
	public static final int voice_search_tab = -2;

	private ResourceIds() {
	}
}
