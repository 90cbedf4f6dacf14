/*
 * Callback that receives the shop the user picked; each implementer decides what the selection
 * does.
 */
package com.elririo.ui.activity;

import com.elririo.model.store.Shop;

/** Told when the user picked a shop (LocationObserverRegistry passes it on). */
public interface ShopSelectionListener {

    void onShopSelected(Shop shop);
}
