/*
 * Chooses between showImageViews and showNoImage by whether the image view already holds a
 * drawable.
 */
package com.elririo.ui.view;

/** The preview image failed: an image already shown stays, otherwise the no-image drawable shows. */
class PreviewLoadedRunnable implements Runnable {

	final PreviewLoaderImageView view;

	PreviewLoadedRunnable(PreviewLoaderImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.imageView.getDrawable() != null) {
			view.showImageViews();
		} else {
			view.showNoImage();
		}
	}
}
