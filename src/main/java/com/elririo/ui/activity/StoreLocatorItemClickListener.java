/*
 * Handles a tap on a store locator row: the row's shop goes to the location registry, then the
 * shop details screen opens with that shop as the "shop" extra.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.store.Shop;
import com.elririo.utils.LocationObserverRegistry;

/** Passes the tapped shop of StoreLocatorActivity to the shop listeners and opens its details (request code 1). */
class StoreLocatorItemClickListener implements AdapterView.OnItemClickListener {
    final StoreLocatorActivity activity;

    StoreLocatorItemClickListener(StoreLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Shop shop = (Shop) activity.adapter.getItem(position);
        // The shop picked here is the choice of a sign-up form's store field (InputLocatorField).
        LocationObserverRegistry.getInstance().notifyShopSelected(shop);
        Intent intent = new Intent(activity, ShopDetailsActivity.class);
        intent.putExtra("shop", shop);
        // The result comes back to the activity's onActivityResult with request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
