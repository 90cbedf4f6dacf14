/*
 * Row whose image height follows the chosen ViewType; setViewType can be called again later to
 * switch an existing row between the two sizes.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.elririo.model.Post;
import com.elririo.utils.MusicListener;

/** Stream row of the large layout (any post type; music rows also show whether they play). */
public class SectionPostView extends PostItemView implements MusicListener {

    private ViewType viewType;

    public SectionPostView(Context context, Post post, ViewType viewType) {
        super(context, post);
        setViewType(viewType);
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
        // Small rows get a 120dp image and every other type 220dp; at a density of 3 that is 360
        // or 660 pixels.
        int dp = viewType == ViewType.kSmallView ? 120 : 220;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics())));
        // Redraws the row after the resize; the constructor comes here too, so imageView must
        // exist once the superclass constructor returns.
        refresh();
    }

    public ViewType getViewType() {
        return viewType;
    }
}
