/*
 * Changes the view, so it is meant to run on the UI thread. prepare is the single step that
 * subclasses replace.
 */
package com.elririo.ui.view;

import android.graphics.Bitmap;

import com.elririo.utils.BitmapUtils;

/**
 * Shows a downloaded image in a LoaderImageView: decodes the bytes, rounds the corners by the
 * view's radius and shows (and caches) the drawable; undecodable data shows the no-image drawable.
 */
class ImageDecodeRunnable implements Runnable {

	final LoaderImageView view;
	final Object result;

	ImageDecodeRunnable(LoaderImageView view, Object result) {
		this.view = view;
		this.result = result;
	}

	/** Last change to the decoded bitmap before it is shown; subclasses add their borders here. */
	protected Bitmap prepare(Bitmap bitmap) {
		return view.radius > 0 ? BitmapUtils.roundCorners(bitmap, view.radius) : bitmap;
	}

	@Override
	public void run() {
		Bitmap bitmap = result instanceof byte[] ? view.decodeBitmap((byte[]) result) : null;
		// Anything other than bytes, or bytes that do not decode, shows the no-image drawable and
		// returns before loadDelegate is called.
		if (bitmap == null) {
			view.showNoImage();
			return;
		}
		// currentDrawable is stored before display so the view keeps a reference to the drawable
		// it shows.
		view.currentDrawable = view.toDrawable(prepare(bitmap));
		view.setImageDrawable(view.currentDrawable);
		view.onImageShown();
		if (view.loadDelegate != null) {
			view.loadDelegate.onImageLoaded();
		}
	}
}
