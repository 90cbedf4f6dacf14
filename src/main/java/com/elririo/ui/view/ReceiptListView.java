/*
 * A list that reports which receipts were on screen once scrolling settles. It also declines to
 * intercept touches that move more sideways than up or down.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.elririo.model.receipt.Receipt;
import com.elririo.ui.container.ScrollSettleListView;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;

public class ReceiptListView extends ScrollSettleListView {
	private float touchStartX;
	private float touchStartY;

	public ReceiptListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReceiptListView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollSettled() {
		// Collects the non-null Receipt items between the first and last visible positions and
		// passes them to ActionTracker only if at least one is found. The count bound keeps a last
		// visible index past the adapter's end from reaching getItem.
		ListAdapter adapter = this.getAdapter();
		if (adapter == null || adapter.getCount() == 0) return;
	
		ArrayList<Receipt> receipts = new ArrayList<Receipt>();
		int left = getFirstVisiblePosition();
		int right = getLastVisiblePosition();
		if (adapter != null) {
			while (left < adapter.getCount() && left <= right) {
				Object receipt = adapter.getItem(left);
				if (receipt != null && receipt instanceof Receipt) {
					receipts.add((Receipt) receipt);
				}
				left++;
			}
			if (receipts.size() > 0) {
				ActionTracker.trackReceipts(receipts);
			}
		}
	}

	/*
	 * Records the touch position on down; a move that is more horizontal
	 * than vertical is not intercepted by this list.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = ev.getX();
			touchStartY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, a press at (100,100) that moves to (130,110) travels 30 across and 10
			// down, so false is returned. Equal distances fall through to the parent list.
			if (Math.abs(touchStartX - ev.getX()) > Math.abs(touchStartY - ev.getY())) {
				return false;
			}
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
