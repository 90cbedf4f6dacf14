/*
 * Binds one receipt product and its order to a share button; each tap builds a fresh
 * ReceiptShareHelper on the field's context and asks it for the options.
 */
package com.elririo.ui.view;

import android.view.View;

import com.elririo.model.receipt.ProductInfo;
import com.elririo.model.shop.PlacedOrder;
import com.elririo.utils.ReceiptShareHelper;

/** Share button of a receipt product: offers the share/repurchase options for it. */
class ShareReceiptClickListener implements View.OnClickListener {

    final ProductInfoField field;
    final PlacedOrder order;
    final ProductInfo product;

    ShareReceiptClickListener(ProductInfoField field, PlacedOrder order, ProductInfo product) {
        this.field = field;
        this.order = order;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The helper is not kept between taps, so every click starts from a new one.
        new ReceiptShareHelper(field.getContext()).showShareOptions(order, product);
    }
}
