/*
 * Back in the shop details title bar finishes the screen and keeps any result the activity set
 * earlier, such as the RESULT_OK set after a store mark.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Title bar (back) listener of the shop details. */
class ShopDetailsTitleBarListener implements View.OnClickListener {

    final ShopDetailsActivity activity;

    ShopDetailsTitleBarListener(ShopDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
