/*
 * Gesture callbacks for the product image on ProductDetailsActivity. Both a confirmed single tap
 * and a double tap open the image gallery unless resultPending is set.
 */
package com.elririo.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ProductDetailsGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ProductDetailsActivity activity;

    ProductDetailsGestureListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // While resultPending is set the gallery stays closed. True is still returned, so the
        // gesture counts as handled.
        if (!this.activity.resultPending) {
            this.activity.openImageGallery(this.activity.productImageView);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (!this.activity.resultPending) {
            this.activity.openImageGallery(this.activity.productImageView);
        }
        return true;
    }
}
