/*
 * Adds up the unit counts in ShoppingCartManager's cart and writes the total into the title bar's
 * badge text view. The badge is hidden at zero.
 */
package com.elririo.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elririo.model.shop.ShoppingCart;
import com.elririo.model.shop.ShoppingCartItem;
import com.elririo.model.shop.ShoppingCartManager;
import com.elririo.ui.ViewIds;

/**
 * Shows the number of items in the shopping cart on the cart button of a title bar (the
 * item_counts text of the cart view); hidden when the cart is empty.
 */
public class CartBadgeUtils {

    public static void updateCartBadge(Activity activity, View cartView) {
        if (cartView == null)
            return;
        View badge = cartView.findViewById(ViewIds.item_counts);
        // Only a TextView badge can show a number, so a cart view without one is left unchanged.
        if (!(badge instanceof TextView))
            return;
        int count = 0;
        ShoppingCart cart = ShoppingCartManager.getInstance().getCart();
        if (cart != null && cart.getItems() != null) {
            // Quantities are summed rather than distinct items: two of one product and one of
            // another give 3. A missing cart or item list gives 0, which hides the badge.
            for (ShoppingCartItem item : cart.getItems())
                count += item.getQuantity();
        }
        ((TextView) badge).setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
