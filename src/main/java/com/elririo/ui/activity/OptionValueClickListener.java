/*
 * Handles taps on option values in a ProductOptionHolder's view. The tapped ShopProductOptionValue
 * is read from the clicked view's tag.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.model.shop.ShopProductOptionValue;

class OptionValueClickListener implements View.OnClickListener {
    final ProductOptionHolder holder;

    OptionValueClickListener(ProductOptionHolder productOptionHolder) {
        this.holder = productOptionHolder;
    }

    @Override
    public void onClick(View v) {
        ShopProductOptionValue value = (ShopProductOptionValue) v.getTag();
        // A null tag, or a tap on the value already selected, does nothing. So onOptionSelected
        // runs only on a real change.
        if (value != null && !value.equals(this.holder.selectedValue)) {
            this.holder.selectedValue = value;
            this.holder.activity.onOptionSelected(this.holder);
        }
    }
}
