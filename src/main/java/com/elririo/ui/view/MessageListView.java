/*
 * Reports the visible Message rows to ActionTracker once scrolling settles, choosing the tracking
 * call by the scope given to setMessageListScope. It also declines to intercept mostly horizontal
 * drags. A scope must be set before any messages are reported, because the switch reads it.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.elririo.model.Message;
import com.elririo.services.MessageListScope;
import com.elririo.ui.container.ScrollSettleListView;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;

public class MessageListView extends ScrollSettleListView {

	private float lastTouchX;
	private float lastTouchY;
	private MessageListScope scope;

	public MessageListView(Context context) {
		super(context);
	}

	public MessageListView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onScrollSettled() {
		ListAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() != 0) {
            int startOfWindow = getFirstVisiblePosition();
            int endOfWindow = getLastVisiblePosition();
            ArrayList<Message> dList = new ArrayList<Message>();
            if (adapter != null) {
                // The loop stops at the adapter's count as well as at the last visible position.
                for (int i = startOfWindow; i < adapter.getCount()
                        && i <= endOfWindow; i++) {
                    Object messageObject = adapter.getItem(i);
                    if (messageObject != null
                            && messageObject instanceof Message) {
                        dList.add((Message) messageObject);
                    }
                }
                if (dList.size() > 0) {
                    final MessageListScope finalScope = scope;
                    // Only Inbox and Recycled scopes are reported; any other scope sends nothing.
                    switch (finalScope) {
                        case Inbox:
                            ActionTracker.trackMessages(dList);
                            break;
                        case Recycled:
                            ActionTracker.trackMessagesArchive(dList);
                            break;
                    }
                }
            }
        }
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = ev.getX();
			lastTouchY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			// Distances are measured from the ACTION_DOWN point, not from the previous move. For
			// example, down at (10,10) and a move to (40,20) gives 30 > 10, so the event is not
			// intercepted.
			final float diffX = Math.abs(lastTouchX - ev.getX());
			final float diffY = Math.abs(lastTouchY - ev.getY());
			if (diffX > diffY) {
				// mostly horizontal movement: don't intercept it, so the list
				// does not take over a sideways swipe
				return false;
			}

		default:
			break;
		}

		// Mostly vertical moves, equal distances and every other action fall back to ListView's
		// normal interception.
		return super.onInterceptTouchEvent(ev);
	}
	 
	public void setMessageListScope(MessageListScope scope) {
		this.scope = scope;
	}
}
