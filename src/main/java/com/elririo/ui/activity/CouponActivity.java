/*
 * Lets the user apply a coupon to a shop order, either typed into the coupon field or picked from
 * the wallet list that VouchersActivity loads. Layout, title bar and list are set up in overrides
 * of the parent's methods. Applying starts a CouponUpdateRequest whose callbacks post
 * CouponSuccessRunnable, which returns the updated order, or CouponFailedRunnable, which shows an
 * alert.
 */
package com.elririo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elririo.model.shop.ShopOrder;
import com.elririo.model.store.Offer;
import com.elririo.model.store.OfferType;
import com.elririo.model.store.Order;
import com.elririo.model.store.WalletItemType;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ServiceTask;
import com.elririo.services.WalletListService;
import com.elririo.services.request.CouponUpdateRequest;
import com.elririo.ui.DrawableIds;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.container.CouponAdapter;
import com.elririo.ui.view.OrderListView;
import com.elririo.utils.StringUtils;
import com.elririo.utils.TitleBar;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon activity
 *<br/><br/>
 */
public class CouponActivity extends VouchersActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		if (getIntent() != null && getIntent().getExtras() != null)
		{
			// Without a "shop order" extra the activity finishes, since every coupon request needs
			// that order's id.
			order = (ShopOrder)getIntent().getExtras().get("shop order");
		}
		
		if (order == null)
		{
			finish();
		}
	}
	
	@Override
	protected void onPostResume() 
	{
	    super.onPostResume();
	}
	
	@Override
	protected void getCategories()
	{
		// The custom title feature must be requested before setContentView. getProducts fills it
		// with setFeatureInt, which needs the content view to exist, so this step has to run
		// first.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.shop_checkout_coupon_layout);		
	}

	@Override
	protected void getProducts()
	{
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.unify_title_bar);
		View view = this.findViewById(ViewIds.unify_title_bar);
	    titleBar = new TitleBar(view);
	    
	    String txt = StringUtils.getString(StringIds.add_a_coupon);
	    titleBar.setTitle(txt);

	    titleBar.setCloseListener(new CouponCloseListener(this));
	    titleBar.addButton(this, StringUtils.getString(StringIds.refresh), DrawableIds.refresh, new CouponRefreshListener(this), 3, false);
	}
	
	@Override
	protected void getLabel()
	{
		View couponView = this.findViewById(ViewIds.coupon_block);
		TextView enter = (TextView)couponView.findViewById(ViewIds.enter);
		TextView couponCode = (TextView)couponView.findViewById(ViewIds.coupon_code);
		
		// The enter control applies whatever is typed in the coupon field.
		enter.setOnClickListener(new ApplyCouponClickListener(this, couponCode));
		
		listView = (OrderListView) this.findViewById(ViewIds.order_list);
		adapter = new CouponAdapter(this);
		listView.setAdapter(adapter);

		listView.setEmptyView(findViewById(ViewIds.empty_view));
		listView.setOnItemClickListener(this);
		firstLoad = true;
	}
	
	@Override
	public void onRequestSuccess(ServiceTask serviceTask, Object result)
	{
		// The waiting dialog and request reference are cleared before the finishing work is posted
		// to the UI thread.
		if (serviceTask instanceof CouponUpdateRequest)
		{						
			hideWaitingDialog();
			
			couponService = null;
			runOnUiThread(new CouponSuccessRunnable(this, result));
		}
		else if (serviceTask instanceof WalletListService)
		{
			// Only tickets or NSOffer items whose offer is a Coupon with a non-empty code are
			// kept. The filtered list, possibly empty, goes to the parent handler, and a result
			// that is not a list becomes an empty list.
			List<Order> orders = new ArrayList<Order>();
			if (result instanceof List<?>)
			{
				List<Order> list = (List<Order>)result;
				for (Order order : list)
				{
					if (order.getType() == WalletItemType.Ticket || order.getType() == WalletItemType.NSOffer)
					{
						Offer offer = order.getOffer();
						if (offer != null && offer.getOfferType() == OfferType.Coupon)
						{
							if (StringUtils.isNotEmpty(order.getCouponCode()))
							{
								orders.add(order);
							}
						}
					}
				}
			}
			super.onRequestSuccess(serviceTask, orders);
		}
	}
	
	@Override
	public void onRequestError(ServiceTask serviceTask, Exception ex) 
	{
		hideWaitingDialog();
		
		// Any error clears the selected order, whichever request failed.
		selectedOrder = null;
		
		if (serviceTask instanceof CouponUpdateRequest)
		{						
			couponService = null;
			runOnUiThread(new CouponFailedRunnable(this));
		}
		else
		{
			super.onRequestError(serviceTask, ex);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)  
	{
		// A picked wallet coupon becomes the selected order and its code is applied; with no code
		// an empty list is sent.
		selectedOrder = (Order)parent.getItemAtPosition(position);
		
		ActionTracker.trackOrder(selectedOrder);
		
		List<String> couponCodes = new ArrayList<String>();
		if (StringUtils.isNotEmpty(selectedOrder.getCouponCode()))
		{
			couponCodes.add(selectedOrder.getCouponCode());
		}
		
		applyCoupons(couponCodes);
	}
	
	void applyCoupons(List<String> couponCodes)
	{
		showWaitingDialog();
		
		// A request still running is cancelled so that only the latest coupon list is applied.
		if (couponService != null)
		{
			couponService.cancel();
		}
		
		couponService = ServiceFactory.getInstance().createCouponUpdateRequest();
		couponService.setListener(this);
		couponService.setOrderId(order.getOrderId());
		couponService.setCouponCodes(couponCodes);
		
		couponService.start();
	}
	
    private CouponUpdateRequest couponService;        
    /**
     * Replaced by the updated order on success; selectedOrder is returned beside it in the result
     * intent.
     */
    ShopOrder order;
    Order selectedOrder;  
}
