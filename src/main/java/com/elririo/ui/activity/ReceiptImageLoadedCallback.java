/*
 * Once a receipt image finishes loading, sets ReceiptDetailsActivity as that image view's click
 * listener. Taps do nothing until the image is there.
 */
package com.elririo.ui.activity;

import com.elririo.ui.view.ImageLoadListener;
import com.elririo.ui.view.LoaderImageView;

class ReceiptImageLoadedCallback implements ImageLoadListener {
    final ReceiptDetailsActivity activity;
    final LoaderImageView view;

    ReceiptImageLoadedCallback(ReceiptDetailsActivity receiptDetailsActivity, LoaderImageView loaderImageView) {
        this.activity = receiptDetailsActivity;
        this.view = loaderImageView;
    }

    @Override
    public void onImageLoaded() {
        this.view.setOnClickListener(this.activity);
    }
}
