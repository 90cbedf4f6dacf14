package com.elririo.ui.view;

/** A view that is told when one of its items has loaded. */
public interface CouponAdapter {

    void onItemLoaded();
}
