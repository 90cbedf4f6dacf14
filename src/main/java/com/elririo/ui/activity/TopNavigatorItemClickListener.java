/*
 * Switches ProductDetailsActivity to the product tapped in the top navigator. The tapped product
 * replaces the current one and options are marked not ready. The switch is logged, then the view
 * is rebuilt and the product is loaded.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.elririo.model.shop.ShopProduct;
import com.elririo.utils.log.ActionItemType;
import com.elririo.utils.log.ActionTracker;

class TopNavigatorItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDetailsActivity activity;
    final BaseAdapter adapter;

    TopNavigatorItemClickListener(ProductDetailsActivity productDetailsActivity, BaseAdapter baseAdapter) {
        this.activity = productDetailsActivity;
        this.adapter = baseAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The old id is captured first because product is overwritten on the next line. The
        // tracker records it as the source of the new selection.
        int previousId = this.activity.product.getId();
        this.activity.product = (ShopProduct) this.adapter.getItem(position);
        this.activity.optionsReady = false;
        ActionTracker.trackItemAction(String.valueOf(this.activity.product.getId()), ActionItemType.ShopProductFromTopNavigator, String.valueOf(previousId));
        this.activity.setupProductView();
        this.activity.loadProduct(false);
    }
}
