/*
 * Updates the product details screen after its item is added to the cart. It records a product
 * view and shows an "Added." toast. It plays an exit animation on the scroll view, shows the title
 * bar and refreshes the cart badge.
 */
package com.elririo.ui.activity;

import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.elririo.ui.AnimationIds;
import com.elririo.utils.CartBadgeUtils;
import com.elririo.utils.log.ActionTracker;

class CartAddedRunnable implements Runnable {
    final CartActionCallback owner;

    CartAddedRunnable(CartActionCallback cartActionCallback) {
        this.owner = cartActionCallback;
    }

    @Override
    public void run() {
        String identifier;
        // The variant id is tracked when the item has a variant; otherwise the product id is
        // tracked.
        if (this.owner.item.getVariant() != null) {
            identifier = String.valueOf(this.owner.item.getVariant().getId());
        } else {
            identifier = String.valueOf(this.owner.item.getProduct().getId());
        }
        ActionTracker.trackShopProductView(identifier);
        Toast.makeText(this.owner.activity, "Added.", Toast.LENGTH_SHORT).show();
        this.owner.activity.scrollView.startAnimation(AnimationUtils.loadAnimation(this.owner.activity, AnimationIds.activity_scale_right_top_exit));
        this.owner.activity.setTitleBarVisible(true);
        CartBadgeUtils.updateCartBadge(this.owner.activity, this.owner.activity.cartTitleBarView);
    }
}
