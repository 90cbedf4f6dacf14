/*
 * A GridView that, when expanded, is measured tall enough for every row instead of scrolling
 * inside its own bounds. setExpanded stores the flag and asks for a new layout, so the change
 * takes effect on the next measure.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView that, once expanded, is as tall as all its rows (for use inside a scroll view). */
public class AlertExpandableGridView extends GridView {

    private boolean expanded;

    public AlertExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30-bit size field of a
        // MeasureSpec, so AT_MOST lets the grid measure all its rows; when not expanded, the
        // parent's spec is passed on unchanged.
        super.onMeasure(widthMeasureSpec, expanded
                ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
