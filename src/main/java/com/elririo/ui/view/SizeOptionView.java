/*
 * Shows a product's size choices as square text items, one per value, each labelled from the
 * value's id. Items are styled by state through background drawable, text size, weight and color.
 * Clicks go through SizeOptionClickListener.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.model.shop.ShopProductOptionType;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.ui.ColorResources;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;

import java.util.List;

public class SizeOptionView extends OptionBaseView {
    public SizeOptionView(Context context, ShopProductOptionType shopProductOptionType, List<ShopProductOptionValue> values, ShopProductOptionValue selectedValue) {
        super(context, shopProductOptionType, values, selectedValue);
    }

    @Override
    protected void setOptionState(View optionView, OptionItemState optionItemState) {
        // Assumes every option view is a TextView, as createOptionView produces.
        TextView textOption = (TextView) optionView;

        switch (optionItemState) {
            // Default and Disabled share size 20 and normal weight but differ in background and
            // color; Selected grows to 25 and turns bold in brand_accent.
            case Default:
                textOption.setBackgroundResource(DrawableResources.product_size_option_default);
                textOption.setTextSize(20);
                // Passing the current typeface keeps its family and only changes the style.
                textOption.setTypeface(textOption.getTypeface(), Typeface.NORMAL);
                textOption.setTextColor(getResources().getColor(ColorResources.text_primary));
                break;

            case Selected:
                textOption.setBackgroundResource(DrawableResources.product_size_option_chosen);
                textOption.setTextSize(25);
                textOption.setTypeface(textOption.getTypeface(), Typeface.BOLD);
                textOption.setTextColor(getResources().getColor(ColorResources.brand_accent));
                break;

            case Disabled:
                textOption.setBackgroundResource(DrawableResources.product_size_option_disabled);
                textOption.setTextSize(20);
                textOption.setTypeface(textOption.getTypeface(), Typeface.NORMAL);
                textOption.setTextColor(getResources().getColor(ColorResources.grey_1));
                break;
        }
    }

    @Override
    protected View createOptionView(int position, ShopProductOptionValue shopProductOptionValue) {
        final TextView text = (TextView) inflater.inflate(LayoutIds.size_option_item, null);
        // Lowercase letters and hyphens are stripped from the id, e.g. "size-42" becomes "42" and
        // "size-XL" becomes "XL"; uppercase letters and digits remain.
        text.setText(shopProductOptionValue.getId().replaceAll("[a-z\\-]", ""));
        text.setTag(shopProductOptionValue);
        // Inflated without a parent, so square itemSize params are set here.
        text.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        setOptionState(text, OptionItemState.Default);
        text.setOnClickListener(new SizeOptionClickListener(this, shopProductOptionValue));

        // Each item starts in Default; only the one equal to selectedValue is then selected.
        if (shopProductOptionValue.equals(selectedValue)) {
            selectOption(text, shopProductOptionValue);
        }

        return text;
    }
}
