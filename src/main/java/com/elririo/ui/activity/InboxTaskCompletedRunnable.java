/*
 * Dispatches on the kind of task that finished. A MessageActionService only clears the dirty flag.
 * A MessageListRequest stops the loading UI, then stores, caches and shows the list, updates the
 * count and opens any pending message. The empty view's text is set after every list load, even
 * when the result is not a MessageList, so an empty list shows the text for the current scope.
 */
package com.elririo.ui.activity;

import com.elririo.model.Message;
import com.elririo.model.MessageList;
import com.elririo.services.MessageListScope;
import com.elririo.services.MessageActionService;
import com.elririo.services.MessageListRequest;
import com.elririo.services.ServiceTask;
import com.elririo.ui.StringIds;
import com.elririo.ui.view.EmptyView;
import com.elririo.utils.MessageActionController;
import com.elririo.utils.StringUtils;

/**
 * Applies a finished inbox request: a loaded list is shown (and a message named by the
 * launching intent is opened); a finished delete lets the next refresh run.
 */
class InboxTaskCompletedRunnable implements Runnable {

    final InboxActivity activity;
    final ServiceTask task;
    final Object result;

    InboxTaskCompletedRunnable(InboxActivity activity, ServiceTask task, Object result) {
        this.activity = activity;
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (task instanceof MessageActionService) {
            activity.dirty = false;
        } else if (task instanceof MessageListRequest) {
            activity.stopLoadingUi();
            // A result of any other type keeps the previous list shown.
            if (result instanceof MessageList) {
                activity.messages = (MessageList) result;
                activity.cacheMessages(activity.messages);
                activity.adapter.setMessages(activity.messages);
                activity.adapter.notifyDataSetChanged();
                activity.updateMainCount();
                // Runs after messages is replaced, because the lookup walks the new list.
                openRequestedMessage();
            }
            ((EmptyView) activity.listView.getEmptyView()).setText(activity.scope == MessageListScope.Recycled
                    ? StringIds.empty_recycled_msg : StringIds.empty_inbox_msg);
        }
    }

    private void openRequestedMessage() {
        // messageId takes precedence over giftMessageId. With both set, only messageId is
        // searched, and giftMessageId is not tried even if messageId is missing from the list.
        String id = StringUtils.isNotEmpty(activity.messageId) ? activity.messageId : activity.giftMessageId;
        if (StringUtils.isEmpty(id)) {
            return;
        }
        for (Message message : activity.messages) {
            if (id.equals(message.getMessageId())) {
                // Both ids are cleared before opening, so later loads do not open the same message
                // again. If nothing matches, the ids stay set and the next load tries again.
                activity.messageId = null;
                activity.giftMessageId = null;
                MessageActionController.getInstance().openMessage(activity, message);
                return;
            }
        }
    }
}
