/*
 * Backs the ticket list. It keeps only orders with viewable detail and renders each one as a row
 * with title, summary, status, gifted count, expiry and image. setItems filters through
 * isDetailAvailable, and getView uses getStatusText for the quantity column; both helpers are
 * static, so they can be called without an adapter. Rows are recycled, so getView sets every
 * visibility in both branches.
 */
package com.elririo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elririo.model.store.Offer;
import com.elririo.model.store.Order;
import com.elririo.model.store.OrderProduct;
import com.elririo.model.store.WalletItemType;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.view.LoaderImageView;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.DateFormatter;
import com.elririo.utils.MessageUrlUtils;
import com.elririo.utils.StringUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class TicketListAdapter extends ContainerAdapter {
	/**
	 * Filtered orders, in the order setItems received them; getCount and getItem read this list
	 * directly.
	 */
	protected List<Order> orders;
	protected Context context;
	
	public TicketListAdapter(Context context) {
		super(context);
		this.context = context;
		this.orders = new ArrayList<Order>();
	}
	

	public static boolean isDetailAvailable(Order order){
		boolean isAvailable = false;
		// Gift cards, cash vouchers and NSOffer items always count as having detail, whatever
		// their offer or products hold.
		if (order.getType() == WalletItemType.GiftCard
				|| order.getType() == WalletItemType.CashVoucher
				|| order.getType() == WalletItemType.NSOffer) {
			isAvailable = true;
		} else {
			Offer offer = order.getOffer();
			List<OrderProduct> products = order.getProducts();
			OrderProduct product = null;
			// Only the first product is consulted; a null or empty product list leaves product
			// null.
			if (products != null && products.size() > 0) {
				product = products.get(0);
			}
			// && binds tighter than ||, so either an offer with a description or a first product
			// with a detail is enough; for example, an offer without a description still qualifies
			// when the first product has a detail.
			if ((offer != null && offer.getDescription() != null) || product != null
					&& product.getDetail() != null) {
				isAvailable = true;
			}
		}
		
		return isAvailable;
	}	
	public static String getStatusText(Order order) {
		// A pending payment takes precedence over every type, so a pending gift card shows the
		// pending text, not its balance.
		if (order.isPaymentPending()) {
			return StringUtils.getString(StringIds.payment_pending);
		} else {
			if (order.getType() == WalletItemType.GiftCard) {
				NumberFormat fmt = NumberFormat.getCurrencyInstance();
				fmt.setCurrency(Currency.getInstance(order.getCurrency()));
				// With minimum fraction digits set to 0, whole amounts drop their decimals: in a
				// US locale with currency USD, a balance of 25 shows as $25 and 25.5 as $25.5,
				// before being placed in the available-amount template.
				fmt.setMinimumFractionDigits(0);
				String formatted = fmt.format(order.getBalance());
				return StringUtils.format(StringUtils.getString(StringIds.available_amount_), new Object[]{formatted});
			} else {
				// Other types show the available quantity as a bare number; for example, 3 becomes
				// "3".
				return String.valueOf(order.getAvailableQuantity());
			}
		}
	}
	@Override
	public void setItems(Object items) {
		// Replaces the list rather than appending to it, and a null argument leaves it empty. The
		// argument must be a List of Order, because the unchecked cast below fails only when an
		// element is read.
		orders.clear();
		if (items != null) {
			List<Order> rawOrders = (List<Order>)items;
			for (Order order : rawOrders) {
				if (TicketListAdapter.isDetailAvailable(order)) {
					orders.add(order);
				}
			}
		}
	}

	public boolean removeOrder(Order orderToRemove){
		// Orders match by order ID through StringUtils.areEqual, not by identity, and only the
		// first match is removed.
		if(orders != null && orders.size()>0){
			for(Order order : orders){
				if(StringUtils.areEqual(order.getOrderID(), orderToRemove.getOrderID())){
					// Returning right after the removal keeps the for-each from advancing over the
					// modified list.
					orders.remove(order);
					return true;
				}					
			}
		}
		return false;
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
		// A recycled row is reused as it is; every field below is overwritten, so no value from
		// its previous order remains.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.ticket_list_item, parent, false);			
		} 
		Order order = orders.get(position);
		((TextView)(convertView.findViewById(ViewIds.offer_title))).setText(MessageUrlUtils.getOrderTitle(order));
		((TextView)(convertView.findViewById(ViewIds.offer_type))).setText(MessageUrlUtils.getOrderSummary(order));
		((TextView)(convertView.findViewById(ViewIds.quantity))).setText(TicketListAdapter.getStatusText(order));
		TextView giftedLabel = (TextView)(convertView.findViewById(ViewIds.gifted_label));
		TextView gifted = (TextView)(convertView.findViewById(ViewIds.gifted));
		// INVISIBLE rather than GONE keeps the gifted views' space in the row when nothing was
		// gifted.
		if(order.getGiftedQuantity() > 0){
			giftedLabel.setVisibility(View.VISIBLE);
			gifted.setVisibility(View.VISIBLE);
			gifted.setText(String.valueOf(order.getGiftedQuantity()));
		} else {
			giftedLabel.setVisibility(View.INVISIBLE);
			gifted.setVisibility(View.INVISIBLE);
		}
		// Expired orders show the expired label and hide the date. Otherwise the date view is made
		// visible again, since a recycled row may have hidden it, and shows the expiry in medium
		// date format.
		if(order.isExpired()){
			((TextView)(convertView.findViewById(ViewIds.expires_label))).setText(StringIds.expired);
			convertView.findViewById(ViewIds.expire).setVisibility(View.GONE);
		} else {
			((TextView)(convertView.findViewById(ViewIds.expires_label))).setText(StringIds.expires_);
			convertView.findViewById(ViewIds.expire).setVisibility(View.VISIBLE);
			((TextView)(convertView.findViewById(ViewIds.expire))).setText(DateFormatter.format(DateFormat.MEDIUM, order.getExpireDate()));
		}
		
		
		
		LoaderImageView ticketImage = (LoaderImageView)(convertView.findViewById(ViewIds.ticket_image));
		// Center-crop scales the order image to fill the view, cropping whatever overflows.
		ticketImage.setScaleType(ImageView.ScaleType.CENTER_CROP);	
		ticketImage.setImage(BitmapUtils.getOrderImage(order),0);
		return convertView;
	}

}
