package com.elririo.utils;

import android.widget.Toast;

/**
 * Shows the success text for the owner's mode, and it is posted for failed tasks as well.
 */
class InteractivityToastTask implements Runnable {
    final InteractivityResultHandler owner;

    InteractivityToastTask(InteractivityResultHandler receiver) {
        owner = receiver;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, InteractivityResultHandler.getSuccessMessage(owner.activity, owner.mode), Toast.LENGTH_SHORT).show();
    }
}
