/*
 * Handles countdown ticks for a TicketSightKeyView. Each message hides the spinner and shows the
 * seconds left in the current 600-second cycle of the surface's elapsed time. On a new cycle it
 * reloads the surface textures, or shows the offline state when there is no network.
 */
package com.elririo.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.elririo.ui.ViewIds;
import com.elririo.utils.settings.AppStateManager;

import java.lang.ref.WeakReference;

class CountdownHandler extends Handler {
    /**
     * Held weakly so a pending message does not keep the view alive; once the view is collected,
     * messages are ignored.
     */
    private WeakReference<TicketSightKeyView> ownerRef;

    CountdownHandler(TicketSightKeyView target) {
        ownerRef = new WeakReference<TicketSightKeyView>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        TicketSightKeyView owner = ownerRef.get();
        if (owner != null) {
            ProgressBar spinner = (ProgressBar) owner.rootView.findViewById(ViewIds.spinner);
            spinner.setVisibility(View.GONE);

            if (owner.surfaceView != null) {
                double curSeconds = owner.surfaceView.getElapsedSeconds();
                // Position within the 600-second cycle, e.g. 1234.4 elapsed gives 34.4, rounded to
                // 34, leaving 566 seconds; 599.6 rounds to 600, leaving 0.
                long roundSeconds = Math.round(curSeconds % 600.0);

                long remainedSeconds = 600L - roundSeconds;
                // Clamping happens after remainedSeconds is computed, so it only affects the
                // reload check below.
                if (roundSeconds < 0) {
                    roundSeconds = 0;
                }

                // The text is rewritten only when the whole-second value changes; the owner's
                // starting value of -1 never matches.
                if (remainedSeconds == owner.lastRemainingSeconds) {
                    return;
                }
                owner.lastRemainingSeconds = remainedSeconds;

                owner.timerText.setText(PincodeView.formatTime((int) remainedSeconds));

                // Reload runs when the rounded cycle position is 0 or at least 600 seconds have
                // passed since lastSyncTime, which is updated first in either case.
                if (roundSeconds == 0L || (curSeconds - owner.lastSyncTime >= 600.0)) {        // (re)load textures
                    owner.lastSyncTime = curSeconds;
                    if (AppStateManager.getInstance().isNetworkConnected()) {
                        owner.surfaceView.reloadTextures();
                    } else {
                        owner.showOfflineState();
                    }
                }
            }

            super.handleMessage(msg);
        }
    }
}
