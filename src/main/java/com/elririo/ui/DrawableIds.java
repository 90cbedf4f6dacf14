/*
 * Re-exports an id from DrawableResources under this class; the class has no instances.
 */
package com.elririo.ui;

/**
 * Drawables passed as title bar icons.
 */
public final class DrawableIds {
	public static final int refresh = DrawableResources.refresh;

	private DrawableIds() {
	}
}
