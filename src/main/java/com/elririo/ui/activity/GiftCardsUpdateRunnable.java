/*
 * Replaces the gift card list with new data, ends the initial loading indicator, and shows the
 * empty view only when no cards remain. Unlike the load path, it leaves the loader and the empty
 * view's text as they are.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.ui.ViewIds;

class GiftCardsUpdateRunnable implements Runnable {
    
    final GiftCardsActivity activity;
    final Object data;
    
    GiftCardsUpdateRunnable(GiftCardsActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }
    
    @Override
    public void run() {
        //loading completed
        activity.findViewById(ViewIds.initial_loading).setVisibility(View.GONE);
        activity.adapter.setItems(data);
        activity.adapter.notifyDataSetChanged();
        activity.setEmptyVisible(activity.adapter.getCount() == 0);
    }
    
}
