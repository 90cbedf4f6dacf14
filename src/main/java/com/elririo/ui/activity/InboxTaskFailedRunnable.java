/*
 * Any failure that is not a list load clears dirty, so refreshes can run again. A failed list load
 * stops the loading UI and puts the failure text in the empty view.
 */
package com.elririo.ui.activity;

import com.elririo.services.MessageListRequest;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.ui.view.EmptyView;

/** Shows a failed inbox load. */
class InboxTaskFailedRunnable implements Runnable {

    final InboxActivity activity;
    final ServiceTask task;

    InboxTaskFailedRunnable(InboxActivity activity, ServiceTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        if (task instanceof MessageListRequest) {
            activity.stopLoadingUi();
            ((EmptyView) activity.listView.getEmptyView()).setText(StringIds.loading_fail);
        } else {
            activity.dirty = false;
        }
    }
}
