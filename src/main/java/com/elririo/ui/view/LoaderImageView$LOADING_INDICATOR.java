/*
 * Choices for what LoaderImageView shows while a network image loads.
 */
package com.elririo.ui.view;

public enum LoaderImageView$LOADING_INDICATOR {
	SPINNER, DEFAULT_IMAGE, NO_SPINNER_IF_IMAGE_PRESENT
}
