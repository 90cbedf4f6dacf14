/*
 * Row view for one shopping cart item: bind shows the product name and formatted price and sets up
 * a quantity spinner capped by a product or shop-wide limit.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elririo.model.shop.ShopConfig;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.ui.ViewIds;
import com.elririo.utils.PriceFormatter;
import com.elririo.utils.SpinnerUtils;
import com.elririo.utils.settings.AppStateManager;

/**
 * A view to display the cart item details: name, quantity and price.
 * Quantity value is changeable.
 */
public class ShopCheckoutItemView extends LinearLayout {
    private TextView nameView, priceView;
    private Spinner quantitySpinner;
    private ShoppingCartItem cartItem;

    public ShopCheckoutItemView(Context context) {
        super(context);
    }

    public ShopCheckoutItemView(Context context, AttributeSet attribute) {
        super(context, attribute);

    }

    /**
     * Looks up its children on each call and reads the product's name, so the item must have a
     * product.
     */
    public void bind(ShoppingCartItem item, Context context) {
        cartItem = item;
        quantitySpinner = (Spinner) findViewById(ViewIds.quantity);

        nameView = (TextView) findViewById(ViewIds.name);

        priceView = (TextView) findViewById(ViewIds.price);

        // Quantity cap: the product's max if it is positive, else the shop config's max cast to
        // int, else 99.
        int maxQuantity = 99;

        if (cartItem.getProduct() != null
                && cartItem.getProduct().getMaxQuantity() > 0) {
            maxQuantity = cartItem.getProduct().getMaxQuantity();

        } else {
            ShopConfig config = AppStateManager.getInstance()
                    .getShopConfig();
            if (config != null) {
                // The cast drops any fraction, and a config value of 0 is still used as the cap,
                // unlike the product's limit, which must be positive.
                maxQuantity = (int) config.getDefaultProductItemQuantity();
            }
        }

        // The spinner starts at the item's current quantity.
        SpinnerUtils.setupQuantitySpinner(context, quantitySpinner,
                maxQuantity, cartItem.getQuantity());
        nameView.setText(cartItem.getProduct().getName());
        priceView.setText(PriceFormatter.format(cartItem.getPrice()));
    }


}
