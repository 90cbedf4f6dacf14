/*
 * Opens the search result for a tapped list row.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class BrandSearchItemClickListener implements AdapterView.OnItemClickListener {

    final BrandSearchActivity activity;

    BrandSearchItemClickListener(BrandSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row view's tag is passed unchanged; position and id are ignored, so each row must
        // carry its result as a tag.
        Object result = view.getTag();

        this.activity.openSearchResult(result);
    }
}
