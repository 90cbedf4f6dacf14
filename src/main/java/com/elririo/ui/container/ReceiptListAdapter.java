/*
 * Shows placed orders as receipt rows with purchase time, total price and shop name. setData
 * copies the given list into a list this adapter owns, and getView fills a recycled or newly
 * inflated row from the order at that position.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.model.shop.PlacedOrder;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListAdapter extends ContainerAdapter {
	
	protected List<PlacedOrder> orders = new ArrayList<PlacedOrder>();
	protected Context context;

	public ReceiptListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setData(Object data) {			
		// Clearing first means null data leaves an empty list, and later changes to the caller's
		// list do not affect this adapter.
		orders.clear();
		if (data != null) {
			for(PlacedOrder order: (List<PlacedOrder>)data) {
				orders.add(order);
			}
		}
	}
	
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {						
			v = inflater.inflate(LayoutIds.original_receipt_list_item, parent, false);
		}
		
		PlacedOrder order = ((PlacedOrder)getItem(position));
		
		TextView timeView = (TextView)v.findViewById(ViewIds.purchase_time);		
		timeView.setText(DateFormatter.format(2, order.getDate()));

		TextView priceView = (TextView)v.findViewById(ViewIds.total_price);		
		priceView.setText(PriceFormatter.format(order.getTotal()));

		TextView locationView = (TextView)v.findViewById(ViewIds.purchase_location);
		// An order with no shop shows an empty location, which also clears text left over in a
		// recycled row.
		if(order.getShop() != null) {
			locationView.setText(order.getShop().getShopName());
		} else {
			locationView.setText("");
		}
		
		return v;
	}
	
}
