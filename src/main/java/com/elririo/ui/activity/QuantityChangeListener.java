/*
 * Listener on a cart row's quantity spinner. When the chosen value differs from the item's
 * quantity, it stores the new quantity and rewrites the row's quantity and total texts. It then
 * has the cart activity update its total.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.SpinnerUtils;
import com.elririo.utils.StringUtils;

class QuantityChangeListener implements AdapterView.OnItemSelectedListener {
    final Spinner spinner;
    final ShoppingCartItem item;
    final View itemView;
    final ShoppingCartAdapter adapter;

    QuantityChangeListener(ShoppingCartAdapter adapter, Spinner spinner, ShoppingCartItem item, View itemView) {
        this.adapter = adapter;
        this.spinner = spinner;
        this.item = item;
        this.itemView = itemView;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The selected spinner value is parsed with Integer.parseInt, which throws
        // NumberFormatException for non-numeric text.
        int quantity = Integer.parseInt(SpinnerUtils.getSelectedValue(spinner));
        // An equal value is skipped, so selecting the item's current quantity while the spinner is
        // set up changes nothing and triggers no total update.
        if (quantity != item.getQuantity()) {
            item.setQuantity(quantity);
            TextView text = (TextView) itemView.findViewById(ViewIds.product_quantity);
            text.setText(StringUtils.format(StringUtils.getString(StringIds.quantity_x), new Object[] { quantity }));
            text = (TextView) itemView.findViewById(ViewIds.total);
            text.setText(StringUtils.format(StringUtils.getString(StringIds.total_x), new Object[] { PriceFormatter.format(item.getSubtotal()) }));
            // The row's subtotal is read after setQuantity, so the total text reflects the new
            // quantity.
            adapter.activity.updateTotal();
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
