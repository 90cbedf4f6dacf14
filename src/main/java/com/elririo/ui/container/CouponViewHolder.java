/*
 * Caches a coupon row's title, type and image views so recycled rows skip repeated findViewById
 * lookups.
 */
package com.elririo.ui.container;

import android.widget.TextView;

import com.elririo.ui.view.LoaderImageView;

class CouponViewHolder {
    public TextView title;
    public TextView type;
    public LoaderImageView image;

    final CouponAdapter adapter;

    CouponViewHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }
}
