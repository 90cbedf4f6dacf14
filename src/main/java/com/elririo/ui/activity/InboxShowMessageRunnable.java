/*
 * Hands a message to MessageActionController on the UI thread, so the controller decides how it
 * opens; a null message does nothing.
 */
package com.elririo.ui.activity;

import com.elririo.model.Message;
import com.elririo.utils.MessageActionController;

/** Opens an inbox message on the UI thread. */
class InboxShowMessageRunnable implements Runnable {

    final InboxActivity activity;
    final Message message;

    InboxShowMessageRunnable(InboxActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (message != null) {
            MessageActionController.getInstance().openMessage(activity, message);
        }
    }
}
