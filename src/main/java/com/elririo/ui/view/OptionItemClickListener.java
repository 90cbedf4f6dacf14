/*
 * Generic click handler for option items of any OptionBaseView: it marks the bound value as
 * selected on the clicked view first, then passes the click on to the owner's item listener if one
 * is set.
 */
package com.elririo.ui.view;

import android.view.View;

import com.elririo.model.shop.ShopProductOptionValue;

class OptionItemClickListener implements View.OnClickListener {
    final OptionBaseView owner;
    final ShopProductOptionValue value;

    OptionItemClickListener(OptionBaseView owner, ShopProductOptionValue value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        owner.selectOption(v, value);
        if (owner.onItemClickListener != null) {
            owner.onItemClickListener.onClick(v);
        }
    }
}
