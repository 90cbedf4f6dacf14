/*
 * Passes the raw adapter item at the tapped position to the search view's context, but only when
 * that context implements TOCSearchListener; otherwise the tap does nothing.
 */
package com.elririo.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.elririo.ui.activity.TOCSearchListener;

/** Hands the tapped search result of TOCSearchView to its host. */
class TocItemClickListener implements AdapterView.OnItemClickListener {

    final TOCSearchView view;

    TocItemClickListener(TOCSearchView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (view.getContext() instanceof TOCSearchListener) {
            ((TOCSearchListener) view.getContext()).onItemSelected(parent.getItemAtPosition(position));
        }
    }
}
