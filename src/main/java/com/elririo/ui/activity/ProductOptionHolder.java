/*
 * Holds one product option type on ProductDetailsActivity: the values offered for it, the selected
 * value, and the OptionBaseView that shows them. The constructor keeps only the type's values
 * found in the given list and builds the view into the activity's options section. Taps go through
 * OptionValueClickListener, which changes selectedValue and notifies the activity. updateSelection
 * later re-marks availability and can clear the choice.
 */
package com.elririo.ui.activity;

import com.elririo.model.shop.ShopProductOptionType;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.view.ColorOptionView;
import com.elririo.ui.view.OptionBaseView;
import com.elririo.ui.view.SizeOptionView;

import java.util.ArrayList;
import java.util.List;

class ProductOptionHolder {
    final ProductDetailsActivity activity;
    OptionBaseView view;
    ShopProductOptionType optionType;
    ShopProductOptionValue selectedValue;
    List<ShopProductOptionValue> values;

    public ProductOptionHolder(ProductDetailsActivity productDetailsActivity, ShopProductOptionType shopProductOptionType, List list, ShopProductOptionValue shopProductOptionValue) {
        this.activity = productDetailsActivity;
        this.optionType = shopProductOptionType;
        this.selectedValue = shopProductOptionValue;
        // Keeps the option type's own order while dropping values absent from the list. For
        // example, type values A, B, C with list C, A give values A, C.
        ArrayList arrayList = new ArrayList();
        for (ShopProductOptionValue v : shopProductOptionType.getOptionTypeValues()) {
            if (list.contains(v)) {
                arrayList.add(v);
            }
        }
        this.values = arrayList;
        createView();
        // The same list drives availability, so every kept value starts available and the initial
        // selection is kept.
        updateSelection(list, true);
    }

    private void createView() {
        // The view class is chosen by substring of the type name: Color first, then Size, else the
        // base view. A name containing both is handled as Color.
        if (this.optionType.getTypeName().contains("Color")) {
            this.view = new ColorOptionView(this.activity, this.optionType, this.values, this.selectedValue);
        } else if (this.optionType.getTypeName().contains("Size")) {
            this.view = new SizeOptionView(this.activity, this.optionType, this.values, this.selectedValue);
        } else {
            this.view = new OptionBaseView(this.activity, this.optionType, this.values, this.selectedValue);
        }
        this.view.setOnItemClickListener(new OptionValueClickListener(this));
        this.activity.optionsSection.addView(this.view);
        // A divider is inflated into the section after each option view, so the call order decides
        // the layout order.
        this.activity.getLayoutInflater().inflate(LayoutIds.product_options_divider, this.activity.optionsSection);
    }

    public ShopProductOptionType getOptionType() {
        return this.optionType;
    }

    /**
     * Only values kept at construction are updated. Entries in availableValues that this holder
     * does not offer are ignored.
     */
    public void updateSelection(List<ShopProductOptionValue> availableValues, boolean preserveSelection) {
        for (ShopProductOptionValue value : this.values) {
            value.setAvailable(availableValues.contains(value));
        }
        if (!preserveSelection) {
            this.selectedValue = null;
        }
        this.view.refreshSelection(preserveSelection);
    }

    public OptionBaseView getView() {
        return this.view;
    }

    public ShopProductOptionValue getSelectedValue() {
        return this.selectedValue;
    }

    /**
     * Equality depends only on the option type, so two holders for the same type are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ProductOptionHolder) {
            return ((ProductOptionHolder) o).getOptionType().equals(getOptionType());
        }
        return false;
    }
}
