/*
 * Adds nothing to ImageDecodeRunnable; it only narrows the constructor to a BorderLoaderImageView
 * and its result.
 */
package com.elririo.ui.view;

/** Shows a downloaded image in a BorderLoaderImageView (rounded by its radius, like LoaderImageView). */
class LoadedImageRunnable extends ImageDecodeRunnable {

	LoadedImageRunnable(BorderLoaderImageView view, Object result) {
		super(view, result);
	}
}
