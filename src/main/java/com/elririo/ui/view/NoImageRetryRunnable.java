/*
 * Replaces an IndexedImageView's progress bar and image with an inflated no-image layout that
 * carries a try-again button, then calls the view's onImageShown. The button gets two listeners: a
 * touch listener that sets the view's loaded flag, and a click listener that clears the flag and
 * retries. The click listener also holds the layout so it can remove it.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;

class NoImageRetryRunnable implements Runnable {
    final IndexedImageView imageView;

    NoImageRetryRunnable(IndexedImageView indexedimageview) {
        this.imageView = indexedimageview;
    }

    @Override
    public void run() {
        imageView.progressBar.setVisibility(View.GONE);
        imageView.imageView.setVisibility(View.GONE);
        LayoutInflater layoutinflater = (LayoutInflater) imageView.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearlayout = (LinearLayout) layoutinflater.inflate(
                LayoutIds.noimage_with_refresh_button, null);
        Button button = (Button) linearlayout.findViewById(ViewIds.try_again);
        button.setOnClickListener(new RetryClickListener(this, linearlayout));
        button.setOnTouchListener(new RetryTouchListener(this));
        imageView.addView(linearlayout);
        imageView.onImageShown();
    }
}
