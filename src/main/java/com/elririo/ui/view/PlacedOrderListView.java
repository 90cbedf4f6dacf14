/*
 * List of placed orders that reports the orders visible after each scroll settles to
 * ActionTracker. It also declines to intercept drags that are mostly horizontal, leaving them to
 * its children.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.ui.container.ScrollSettleListView;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;
import java.util.List;

public class PlacedOrderListView extends ScrollSettleListView {

    private float touchDownX;
    private float touchDownY;

    public PlacedOrderListView(Context context) {
        super(context);
    }

    public PlacedOrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollSettled() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0)
            return;

        List<PlacedOrder> items = new ArrayList<PlacedOrder>();
        int start = getFirstVisiblePosition();
        int end = getLastVisiblePosition();

        if (adapter != null) {
            // The loop also stops at the adapter's count, so positions beyond the data are never
            // read. For example, positions 3 to 8 with 6 items check only 3 to 5.
            for (int i = start; i < adapter.getCount() && i <= end; i++) {
                Object o = adapter.getItem(i);
                if (o != null && o instanceof PlacedOrder) {
                    items.add((PlacedOrder) o);
                }
            }

            // Nothing is logged when no visible item is a PlacedOrder.
            if (items.size() > 0) {
                ActionTracker.trackPlacedOrders(items);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // Returning false when horizontal travel exceeds vertical leaves the gesture with
                // the child views, as with 30 px sideways and 10 px down. Otherwise the list's
                // normal intercept logic decides.
                if (Math.abs(touchDownX - currentX) > Math.abs(touchDownY - currentY)) {
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

}
