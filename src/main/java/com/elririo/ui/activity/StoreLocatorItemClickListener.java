package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.store.Shop;

/** Opens the details of the tapped shop of StoreLocatorActivity (request code 1). */
class StoreLocatorItemClickListener implements AdapterView.OnItemClickListener {
    final StoreLocatorActivity activity;

    StoreLocatorItemClickListener(StoreLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ShopDetailsActivity.class);
        intent.putExtra("shop", (Shop) activity.adapter.getItem(position));
        activity.startActivityForResult(intent, 1);
    }
}
