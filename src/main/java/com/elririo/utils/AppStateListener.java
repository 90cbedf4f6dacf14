/*
 * The listener only filters and posts. ResultToast carries the message to the main looper's queue
 * and shows it with the application context, so no activity is needed.
 */
package com.elririo.utils;

import android.os.Handler;
import android.widget.Toast;

import com.elririo.model.SocialLoyaltyActionResult;
import com.elririo.services.ServiceTask;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.LoyaltyActionListener;

/**
 * Loyalty listener set during a login or signup: when the request earned loyalty points, the
 * server's message is shown as a toast on the main thread.
 */
public class AppStateListener implements LoyaltyActionListener {

    @Override
    public void onLoyaltyActionResult(ServiceTask task, SocialLoyaltyActionResult result) {
        // A null result, or zero or negative points, shows nothing.
        if (result != null && result.getPoints() > 0) {
            new Handler(AppStateManager.getInstance().getMainLooper()).post(new ResultToast(result.getMessage()));
        }
    }

    static class ResultToast implements Runnable {
        final String message;

        ResultToast(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            Toast.makeText(AppStateManager.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
