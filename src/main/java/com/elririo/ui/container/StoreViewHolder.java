/*
 * Keeps the views of one store locator row; StoreLocatorAdapter.getView stores it in the row tag
 * so recycled rows reuse these references.
 */
package com.elririo.ui.container;

import android.widget.ImageView;
import android.widget.TextView;

class StoreViewHolder
{

    TextView address;
    final StoreLocatorAdapter adapter;
    TextView distance;
    ImageView icon;
    TextView name;
    TextView thisIsMyStore;

    StoreViewHolder(StoreLocatorAdapter storelocatoradapter)
    {
        super();
        adapter = storelocatoradapter;
    }
}
