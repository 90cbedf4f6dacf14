/*
 * Applies the coupon code typed by the user. It hides the soft keyboard, stores an order parsed
 * from the code as the selected order, and passes the code to CouponActivity.applyCoupons.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elririo.model.ModelFactory;
import com.elririo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApplyCouponClickListener implements View.OnClickListener
{
	ApplyCouponClickListener(CouponActivity activity, TextView couponField) 
	{
		this.activity = activity;
		this.couponField = couponField;
	}

	@Override
	public void onClick(View v) 
	{
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		String txt = couponField.getText().toString();
		
		try
		{
			// Builds {"redeem_opt":[{"coupon":txt}]} and parses it through ModelFactory, so
			// CouponSuccessRunnable can return it as the selected order.
			JSONObject coupon = new JSONObject();
			coupon.put("coupon", txt);
			JSONObject obj = new JSONObject();
			obj.put("redeem_opt", new JSONArray().put(coupon));
			activity.selectedOrder = ModelFactory.getInstance().parseOrder(obj);
		}
		catch(JSONException ex)
		{
			// On a JSON error selectedOrder keeps its previous value, and the coupon request is
			// still sent.
			ex.printStackTrace();
		}
		
		List<String> couponCodes = new ArrayList<String>();
		// An empty field sends an empty code list rather than an empty string.
		if (StringUtils.isNotEmpty(txt))
		{
			couponCodes.add(txt);
		}
		
		activity.applyCoupons(couponCodes);
	}

	final CouponActivity activity;
	final TextView couponField;
}
