/*
 * Turns a long press on an inbox row into a delete confirmation for that row's message.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Message;

/** Asks to delete the long-pressed inbox message. */
class InboxItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final InboxActivity activity;

    InboxItemLongClickListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items that are not a Message return false and leave the long press unconsumed; returning
        // true marks it handled.
        if (item instanceof Message) {
            activity.confirmDelete((Message) item);
            return true;
        }
        return false;
    }
}
