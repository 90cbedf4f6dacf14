package com.elririo.utils;

import android.widget.Toast;

/**
 * Shows the success text for the owner's mode, or the failure text for a failed task.
 */
class InteractivityToastTask implements Runnable {
    final InteractivityResultHandler owner;
    final boolean success;
    final Exception error;

    InteractivityToastTask(InteractivityResultHandler receiver, boolean success, Exception error) {
        owner = receiver;
        this.success = success;
        this.error = error;
    }

    @Override
    public void run() {
        String message = success ? InteractivityResultHandler.getSuccessMessage(owner.activity, owner.mode)
                : InteractivityResultHandler.getFailureMessage(owner.activity, owner.mode, error);
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
