/*
 * Handles a tap on a store item's share icon. The first tap creates the adapter's single
 * ShareHelper with this item. Later taps from any row reuse that helper and pass it the item that
 * was tapped.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.model.store.StoreItem;
import com.elririo.utils.ShareHelper;

class ShareClickListener
    implements android.view.View.OnClickListener
{

    final StoreCategoryAdapter adapter;
    final StoreItem item;

    ShareClickListener(StoreCategoryAdapter storecategoryadapter, StoreItem storeitem)
    {
        super();
        adapter = storecategoryadapter;
        item = storeitem;
    }

    public void onClick(View view)
    {
        if(adapter.shareHelper == null)
            adapter.shareHelper = new ShareHelper(adapter.context, item);
        adapter.shareHelper.share(item);
    }
}
