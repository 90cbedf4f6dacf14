/*
 * Image-load listener for the order barcode that sets the activity as the barcode's click listener
 * once the image is in.
 */
package com.elririo.ui.activity;

import com.elririo.ui.view.ImageLoadListener;
import com.elririo.ui.view.LoaderImageView;

/** Makes the order barcode clickable (size toggle) once its image has loaded. */
class BarcodeLoadDelegate implements ImageLoadListener {

    final PlacedOrderDetailsActivity activity;
    final LoaderImageView view;

    BarcodeLoadDelegate(PlacedOrderDetailsActivity activity, LoaderImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onImageLoaded() {
        // Until this runs the barcode has no click listener, so taps before loading do nothing.
        view.setOnClickListener(activity);
    }
}
