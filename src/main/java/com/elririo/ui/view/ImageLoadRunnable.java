/*
 * Overrides only prepare; decoding and display stay in ImageDecodeRunnable.
 */
package com.elririo.ui.view;

import android.graphics.Bitmap;

import com.elririo.utils.BitmapUtils;

/** Shows a downloaded image in a StackedPhotoLoaderImageView, framed by the view's border color and ratio. */
class ImageLoadRunnable extends ImageDecodeRunnable {

	final StackedPhotoLoaderImageView photoView;

	ImageLoadRunnable(StackedPhotoLoaderImageView view, Object result) {
		super(view, result);
		this.photoView = view;
	}

	@Override
	protected Bitmap prepare(Bitmap bitmap) {
		// The border is the bitmap width divided by borderRatio, at least 1 px: a 400 px wide
		// bitmap with ratio 50 gives 8 px. A ratio of 0 or below gives no border width.
		int width = photoView.borderRatio > 0 ? Math.max(1, bitmap.getWidth() / photoView.borderRatio) : 0;
		return BitmapUtils.addBorder(bitmap, photoView.borderColor, width, photoView.radius);
	}
}
