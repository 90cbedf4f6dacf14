/*
 * Abstract list adapter that holds its own copy of a list of placed orders; count and item lookup
 * come from that list, and subclasses supply the row views.
 */
package com.elririo.ui.container;

import android.content.Context;

import com.elririo.model.shop.PlacedOrder;

import java.util.ArrayList;
import java.util.List;

public abstract class PlacedOrderListAdapter extends ContainerAdapter
{
    private List<PlacedOrder> items = new ArrayList<PlacedOrder>();

    public PlacedOrderListAdapter(Context context)
    {
        super(context);
    }

    /**
     * Clears and then copies, so null or empty input leaves the adapter empty.
     */
    public void setItems(List<PlacedOrder> orders)
    {
        items.clear();
        if (orders != null && orders.size() != 0)
        {
            items.addAll(orders);
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
}
