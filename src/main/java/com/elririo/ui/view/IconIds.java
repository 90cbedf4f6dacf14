/*
 * Holds constants only; the private constructor stops the class from being instantiated.
 * done_button and signIn take their values from DrawableResources.
 */
package com.elririo.ui.view;

import com.elririo.ui.DrawableResources;

/**
 * Icons of title bar buttons; DEFAULT and DEFAULT_ICON (0) mean a text button without icon.
 */
public final class IconIds {
	public static final int DEFAULT = 0;
	public static final int DEFAULT_ICON = 0;
	public static final int done_button = DrawableResources.checkmark;
	public static final int signIn = DrawableResources.icon_signin;

	private IconIds() {
	}
}
