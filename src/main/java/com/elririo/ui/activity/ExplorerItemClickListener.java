/*
 * Turns a row tap into one of ExplorerActivity's open methods, chosen by the type of the entry the
 * adapter holds at the tapped position.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.model.Page;
import com.elririo.model.store.StoreCategory;
import com.elririo.model.store.StoreItem;

/** Opens the tapped page, category or item of ExplorerActivity. */
class ExplorerItemClickListener implements AdapterView.OnItemClickListener {
    final ExplorerActivity activity;

    ExplorerItemClickListener(ExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries of any other type are ignored. A page replaces the list with its catalog, while
        // categories and items usually start other screens.
        Object entry = activity.adapter.getItem(position);
        if (entry instanceof Page) {
            activity.openPage((Page) entry);
        } else if (entry instanceof StoreCategory) {
            activity.openCategory((StoreCategory) entry);
        } else if (entry instanceof StoreItem) {
            activity.openItem((StoreItem) entry);
        }
    }
}
