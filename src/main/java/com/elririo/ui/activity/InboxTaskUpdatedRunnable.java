/*
 * Binds interim list data the same way a completed load does. It does not cache it, stop the
 * loading UI, touch the empty text or open a requested message, so those steps wait for the final
 * result.
 */
package com.elririo.ui.activity;

import com.elririo.model.MessageList;
import com.elririo.services.MessageListRequest;
import com.elririo.services.ServiceTask;

/** Shows the cached inbox list while the list request is still running. */
class InboxTaskUpdatedRunnable implements Runnable {

    final InboxActivity activity;
    final ServiceTask task;
    final Object result;

    InboxTaskUpdatedRunnable(InboxActivity activity, ServiceTask task, Object result) {
        this.activity = activity;
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Both checks guard the cast, so other tasks and result types are ignored.
        if (task instanceof MessageListRequest && result instanceof MessageList) {
            activity.messages = (MessageList) result;
            activity.adapter.setMessages(activity.messages);
            activity.adapter.notifyDataSetChanged();
            activity.updateMainCount();
        }
    }
}
