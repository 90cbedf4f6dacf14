/*
 * Looks up the tapped row's store in the fragment's adapter by position and passes it to
 * selectStore as a manual pick, so is_only_store is false.
 */
package com.elririo.ui.container;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Page;

/** A tapped store of the ShopCatalogFragment picker becomes the shop's store. */
class StoreSelectListener implements AdapterView.OnItemClickListener {
    final ShopCatalogFragment fragment;

    StoreSelectListener(ShopCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectStore((Page) fragment.adapter.getItem(position), false);
    }
}
