/*
 * Touch listener for the empty view that returns true for every event, so each touch is consumed
 * there and none passes to the views beneath it.
 */
package com.elririo.ui.container;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes touch events on the empty view.
 */
class EmptyViewTouchListener implements View.OnTouchListener
{
    final ShopProductsFragment fragment;

    EmptyViewTouchListener(ShopProductsFragment shopProductsFragment)
    {
        fragment = shopProductsFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
