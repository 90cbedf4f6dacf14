/*
 * Click listener that toggles a details layout in ContentDetailsActivity between visible and gone,
 * and swaps the expand button's arrow to match.
 */
package com.elririo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elririo.ui.DrawableResources;
import com.elririo.ui.ViewIds;

class ExpandToggleListener implements View.OnClickListener {

    /**
     * Row holding the expand_button image whose arrow reflects the current state.
     */
    final LinearLayout expandRow;

    final LinearLayout detailsLayout;

    final ContentDetailsActivity activity;

    ExpandToggleListener(ContentDetailsActivity activity, LinearLayout expandRow, LinearLayout layout) {
        this.activity = activity;
        this.expandRow = expandRow;
        this.detailsLayout = layout;
    }

    @Override
    public void onClick(View v) {
        ImageView expandButton = (ImageView)expandRow.findViewById(ViewIds.expand_button);
        if (detailsLayout.getVisibility() == View.VISIBLE) {
            detailsLayout.setVisibility(View.GONE);
            expandButton.setImageResource(DrawableResources.acordn_arrow_down);
        } else if (detailsLayout.getVisibility() == View.GONE) {
            detailsLayout.setVisibility(View.VISIBLE);
            expandButton.setImageResource(DrawableResources.acordn_arrow_up);
        }
    }
}
