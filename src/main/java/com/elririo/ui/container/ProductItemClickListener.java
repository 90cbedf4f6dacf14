/*
 * Opens the product details screen for a tapped grid cell after recording the tap with
 * ActionTracker. It passes the category, the tapped product, the provider's search term and the
 * provider's full product list.
 */
package com.elririo.ui.container;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.shop.ShopProduct;
import com.elririo.ui.activity.ProductDetailsActivity;
import com.elririo.utils.log.ActionTracker;

import java.util.ArrayList;

class ProductItemClickListener implements AdapterView.OnItemClickListener
{
    final ShopProductsFragment fragment;

    ProductItemClickListener(ShopProductsFragment shopProductsFragment)
    {
        fragment = shopProductsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ShopProduct item = (ShopProduct) fragment.productAdapter.getItem(position);
        
        ActionTracker.trackShopProduct(String.valueOf(item.getId()));
        
        Intent i = new Intent(fragment.getActivity(), ProductDetailsActivity.class);
        i.putExtra("storeCategory", fragment.dataProvider.getCategory());
        i.putExtra("item", item);
        i.putExtra("pageID", fragment.dataProvider.getSearchTerm());
        // The cast throws ClassCastException if the provider returns a List that is not an
        // ArrayList.
        i.putExtra("productList", (ArrayList<ShopProduct>) fragment.dataProvider.getProducts());

        fragment.startActivity(i);
    }
}
