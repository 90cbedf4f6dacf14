/*
 * When a payment method is chosen in the spinner, copies that method's code into the fragment's
 * label.
 */
package com.elririo.ui.container;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.shop.PaymentMethod;

class PaymentSelectListener implements AdapterView.OnItemSelectedListener {
	final GiftingReviewFragment fragment;

	PaymentSelectListener(GiftingReviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// With no methods loaded there is nothing to index; otherwise the spinner position is used
		// directly as the list index.
		if (fragment.paymentMethods == null
				|| fragment.paymentMethods.size() == 0)
			return;

		PaymentMethod method = fragment.paymentMethods.get(pos);
		fragment.paymentMethodLabel.setText(method.getCode());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing here...
	}
}
