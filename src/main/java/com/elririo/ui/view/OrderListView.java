/*
 * When the list stops scrolling, collects the orders currently on screen and reports them to
 * ActionTracker, keeping gift cards apart from other orders. ScrollSettleListView calls
 * onScrollSettled. The context stored at construction decides which tracker calls run, so the same
 * view logs differently on the vouchers, gift cards and archive screens.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.ui.activity.ArchiveActivity;
import com.elririo.ui.activity.GiftCardsActivity;
import com.elririo.ui.activity.VouchersActivity;
import com.elririo.ui.container.ScrollSettleListView;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;
import java.util.List;

public class OrderListView extends ScrollSettleListView {

    private Context context;

    public OrderListView(Context context) {
        super(context);
        this.context = context;
    }

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onScrollSettled() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0)
            return;

        List<Order> items = new ArrayList<Order>();
        List<Order> giftCards = new ArrayList<Order>();
        // Only the visible range is reported; with positions 4 to 9 on screen, six adapter items
        // are checked.
        int start = getFirstVisiblePosition();
        int end = getLastVisiblePosition();

        if (adapter != null) {
            for (int i = start; i <= end; i++) {
                Object o = adapter.getItem(i);
                // Entries that are not Order objects are skipped.
                if (o != null && o instanceof Order) {
                    if (((Order) o).getType() == WalletItemType.GiftCard) {
                        giftCards.add((Order) o);
                    } else {
                        items.add((Order) o);
                    }
                }
            }

            if (items.size() > 0 || giftCards.size() > 0) {
                // The vouchers and gift cards screens log the two groups with separate calls, each
                // only when its list is non-empty. Any context other than these and the archive
                // logs nothing.
                if (context instanceof VouchersActivity || context instanceof GiftCardsActivity) {
                    if (items.size() > 0) {
                        ActionTracker.trackOrderListView(items);
                    }
                    if (giftCards.size() > 0) {
                        ActionTracker.trackGiftCards(giftCards);
                    }

                } else if (context instanceof ArchiveActivity) {
                    // The archive logs everything as one list, with the gift cards appended after
                    // the other orders.
                    items.addAll(giftCards);
                    ActionTracker.trackOrdersArchived(items);
                }
            }
        }
    }
}
