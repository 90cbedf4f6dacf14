/*
 * Shows a message list as inbox cells and opens a message on row tap. The tapped message is kept
 * in openedMessage so the activity can match the result that comes back. scope decides the layout
 * of fresh rows and is passed to each cell.
 */
package com.elririo.ui.container;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elririo.model.Message;
import com.elririo.model.MessageList;
import com.elririo.model.MessageType;
import com.elririo.services.MessageListScope;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.InboxActivity;
import com.elririo.ui.activity.TicketGiftDetailsActivity;
import com.elririo.ui.view.InboxCellFactory;
import com.elririo.ui.view.InboxItemCell;
import com.elririo.utils.MessageActionController;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the inbox (or recycle bin): one inbox cell per message. Tapping a row opens the message (a
 * gift: its details screen), which is remembered as the opened message for the result that comes back.
 */
public class MessageListAdapter extends BaseAdapter {

    private final InboxActivity activity;
    private final LayoutInflater inflater;
    private final List<Message> messages = new ArrayList<Message>();
    /**
     * Inbox until setScope is called.
     */
    private MessageListScope scope = MessageListScope.Inbox;
    /**
     * Null until a row is first tapped. Afterwards it holds the last tapped message.
     */
    private Message openedMessage;

    public MessageListAdapter(InboxActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Copies the messages in list order; a null list leaves it empty. It does not notify the list,
     * so the caller has to redraw.
     */
    public void setMessages(MessageList list) {
        messages.clear();
        if (list != null) {
            for (Message message : list) {
                messages.add(message);
            }
        }
    }

    public void setScope(MessageListScope scope) {
        this.scope = scope;
    }

    public Message getOpenedMessage() {
        return openedMessage;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Only a fresh row depends on scope: the recycle-bin
        // cell for Recycled, the inbox cell otherwise.
        ViewGroup row = convertView instanceof ViewGroup ? (ViewGroup) convertView
                : scope == MessageListScope.Recycled ? InboxCellFactory.createRecycleBinItem(activity, inflater)
                : InboxCellFactory.createInboxItem(activity, inflater);
        final Message message = messages.get(position);
        InboxItemCell cell = (InboxItemCell) row.findViewById(ViewIds.inboxItemListView);
        cell.setScrope(scope);
        // The cell receives its scope and message before bind is called.
        cell.setData(message);
        cell.bind();
        // Each bind sets a new listener on the row, so a recycled row opens the message of its
        // current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before either path, so the result of whatever the tap opens can be matched
                // to this message.
                openedMessage = message;
                if (message.getMessageType() == MessageType.TicketTransfer) {
                    // a gift opens its details, whose accept button accepts it as the row's button does
                    activity.startActivity(new Intent(activity, TicketGiftDetailsActivity.class).putExtra("message", message));
                    return;
                }
                // Every message other than a gift is opened by the shared message action
                // controller.
                MessageActionController.getInstance().openMessage(activity, message);
            }
        });
        return row;
    }
}
