/*
 * Routes a tapped list row by product type. The adapter's item at the tapped position is checked:
 * a gallery type opens the overlay chooser with the item, and any other type opens the content
 * details with the item and the screen's current page.
 */
package com.elririo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.store.StoreItem;

import java.io.Serializable;

/**
 * Opens the details of the tapped store item of StoreCategoryActivity; a gallery item opens the
 * overlay chooser of the branded photo.
 */
class StoreItemClickListener implements AdapterView.OnItemClickListener {

    final StoreCategoryActivity activity;

    StoreItemClickListener(StoreCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StoreItem item = (StoreItem) activity.itemsAdapter.getItem(position);
        // This is an exact, case-sensitive match on the type name. A missing product type or name
        // falls through to the details branch.
        if (item != null && item.getProductType() != null && "Content-Gallery".equals(item.getProductType().getName())) {
            Intent intent = new Intent(activity, SlapshotOverlayChooserActivity.class);
            intent.putExtra("item", (Serializable) item);
            activity.startActivity(intent);
        } else if (item != null) {
            Intent intent = new Intent(activity, ContentDetailsActivity.class);
            intent.putExtra("storeItem", (Serializable) item);
            intent.putExtra("page", (Serializable) activity.page);
            activity.startActivity(intent);
        }
    }
}
