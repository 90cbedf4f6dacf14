/*
 * Shows a product option as a row of color items. When the first value carries an image URL,
 * initViews turns on swatch mode. In swatch mode each item is an inflated layout showing that
 * value's image, and its state is drawn with a background color and a disable mask. Otherwise item
 * creation and state styling fall back to OptionBaseView.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elririo.model.shop.ShopProductOptionType;
import com.elririo.model.shop.ShopProductOptionValue;
import com.elririo.ui.ColorResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.ViewIds;
import com.elririo.utils.StringUtils;

import java.util.List;

/**
 * if the first ShopProductOptionValue has an imageUrl, its image is shown as the color swatch
 */
public class ColorOptionView extends OptionBaseView {
    /**
     * Read by both createOptionView and setOptionState to pick the swatch path; set only in
     * initViews.
     */
    private boolean useColorSwatches = false;

    public ColorOptionView(Context context, ShopProductOptionType shopProductOptionType, List<ShopProductOptionValue> values, ShopProductOptionValue selectedValue) {
        super(context, shopProductOptionType, values, selectedValue);
    }

    @Override
    protected void setOptionState(View optionView, OptionItemState optionItemState) {
        // Swatch items keep their image untouched and use background color for state: grey_1 for
        // default and disabled, brand_accent for selected, with the disable_mask overlay shown
        // only for Disabled.
        if (!useColorSwatches) {
            super.setOptionState(optionView, optionItemState);
        } else {
            View disableMask = optionView.findViewById(ViewIds.disable_mask);

            switch (optionItemState) {
                case Default:
                    optionView.setBackgroundColor(getResources().getColor(ColorResources.grey_1));
                    disableMask.setVisibility(View.GONE);
                    break;

                case Selected:
                    optionView.setBackgroundColor(getResources().getColor(ColorResources.brand_accent));
                    disableMask.setVisibility(View.GONE);
                    break;

                case Disabled:
                    optionView.setBackgroundColor(getResources().getColor(ColorResources.grey_1));
                    disableMask.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected View createOptionView(int position, ShopProductOptionValue shopProductOptionValue) {
        if(useColorSwatches) {
            // Inflated without a parent, so the square itemSize layout params are set explicitly
            // below; the tag keeps the value so the view can be mapped back to it.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(LayoutIds.color_option_item, null);
            layout.setTag(shopProductOptionValue);
            
            LoaderImageView color = (LoaderImageView) layout.findViewById(ViewIds.color);
            color.setImage(shopProductOptionValue.getImageUrl(), 0);
            layout.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            // Every item starts in Default; only the item whose value equals selectedValue is then
            // passed to selectOption.
            setOptionState(layout, OptionItemState.Default);
            layout.setOnClickListener(new ColorOptionClickListener(this, shopProductOptionValue));

            if (shopProductOptionValue.equals(selectedValue)) {
                selectOption(layout, shopProductOptionValue);
            }

            return layout;
        } else {
            return super.createOptionView(position, shopProductOptionValue);
        }
    }

    @Override
    protected void initViews() {
        // Only the first value's image URL is checked, and the result applies to all items; the
        // flag is set before super.initViews() so any option views built during that call take the
        // swatch path.
        if (values != null && StringUtils.isNotEmpty(values.get(0).getImageUrl())) {
            useColorSwatches = true;
        }

        super.initViews();
    }

}
