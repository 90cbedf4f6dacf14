/*
 * Click handler for the try-again button in the no-image layout that NoImageRetryRunnable adds.
 */
package com.elririo.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import com.elririo.utils.settings.AppStateManager;

class RetryClickListener implements View.OnClickListener {
    final NoImageRetryRunnable owner;
    final LinearLayout layout;

    RetryClickListener(NoImageRetryRunnable noimageretryrunnable, LinearLayout linearlayout) {
        this.owner = noimageretryrunnable;
        this.layout = linearlayout;
    }

    @Override
    public void onClick(View view) {
        owner.imageView.loaded = false;
        // The retry runs only with a network connection and stored media; otherwise the layout
        // stays and loaded remains false. On retry the layout is removed and the media is set on
        // the view again.
        if (AppStateManager.getInstance().isNetworkConnected() && owner.imageView.media != null) {
            owner.imageView.removeView(layout);
            owner.imageView.setImageDrawable(owner.imageView.media);
        }
    }
}
