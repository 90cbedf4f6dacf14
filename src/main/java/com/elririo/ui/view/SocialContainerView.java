/*
 * Collapses and expands a header by scrolling this container's contents up by HEADER_OFFSET dp or
 * back to zero, driven by vertical drags seen in dispatchTouchEvent. A Scroller animates the
 * scroll over SCROLL_DURATION ms and computeScroll applies each step, while the layout height
 * grows by the scrolled amount so the lower content still fills the view. Expanding on a downward
 * drag also needs the flag from setScrollViewAtTop, and nothing moves unless setExpandableHeader
 * was given a visible view.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.elririo.utils.DisplayUtils;

/**
 * A view that provides expandable header functionality.
 */
public class SocialContainerView extends LinearLayout {
    private float lastTouchY;
    /**
     * When nonzero it is the base height, used instead of the current height.
     */
    int expandedHeight;
    private int touchSlop;
    private View expandableHeader;
    private Scroller scroller;
    private boolean scrollViewAtTop = true;

    /** Distance in dp the view scrolls by when the header collapses **/
    public static int HEADER_OFFSET = 50;
    /** Constants to determines duration of animation. In ms. **/
    public static int SCROLL_DURATION = 800;
    /**
     * True while the header is shown or expanding.
     */
    private boolean expanded = true;

    public SocialContainerView(Context context){
        super(context, null);
        init();
    }

    public SocialContainerView(Context context, AttributeSet attribute) {
        super(context, attribute);
        init();
    }

    private void init(){
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Touch slop is the smallest move in pixels that counts as a drag.
        touchSlop = vc.getScaledTouchSlop();
        scroller = new Scroller(getContext());
        // Listen for layout changes
        getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
    }

    public void animateExpansion(boolean isExpand){
        // Only expand/collapse if the header is visible
        if(this.expandableHeader == null || this.expandableHeader.getVisibility() != View.VISIBLE){
            return;
        }
        else {
            // A repeat of the current state is ignored mid-animation, seen either as a scroll
            // between 0 and the offset or as an unfinished scroller.
            if (isExpand == this.expanded) {
                if(getScrollY() > 0 && getScrollY() < DisplayUtils.dipToPixels(HEADER_OFFSET, this.getContext()))
                {
                    // Same state requested while partially scrolled: ignore
                    return;
                }
                else if (!scroller.isFinished()) {
                    return;
                }
            }

            if (isExpand == true) {
                this.expanded = true;
                // Scrolls from the current offset back to 0; at scrollY 100 it moves by -100.
                scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), SCROLL_DURATION);
                LinearLayout.LayoutParams params = (LayoutParams)this.getLayoutParams();
                // When header expands, have the container grow downward
                params.height = (expandedHeight != 0) ? expandedHeight : getHeight() - getScrollY();
                setLayoutParams(params);
                invalidate();
            } else {
                this.expanded= false;

                // Scrolls to exactly the offset from wherever it is: with the offset at 100 px,
                // from scrollY 0 it moves by 100.
                scroller.startScroll(getScrollX(), getScrollY(), 0, DisplayUtils.dipToPixels(HEADER_OFFSET, this.getContext()) - getScrollY(), SCROLL_DURATION);
                LinearLayout.LayoutParams params = (LayoutParams)this.getLayoutParams();
                // When header collapses, have the content grow upward
                params.height = (expandedHeight != 0) ? expandedHeight + DisplayUtils.dipToPixels(HEADER_OFFSET, this.getContext()) : getHeight() + DisplayUtils.dipToPixels(HEADER_OFFSET, this.getContext()) - getScrollY();
                // Continuing the example with expandedHeight 0 and height 1000, the new height is
                // 1000 + 100 - 0 = 1100.
                setLayoutParams(params);
                invalidate();
            }
        }
    }

    @Override
    public void computeScroll() {
        // Applies the current animated position, then postInvalidate draws the next frame, looping
        // until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean dispatched = false;
        if(this.expandableHeader != null && this.expandableHeader.getVisibility() == View.VISIBLE) {
            final int action = e.getAction();
            final float y = e.getY();

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // dy is measured from lastTouchY, which moves only on DOWN and after a drag
                    // past the slop, so a slow drag adds up until it passes it.
                    final float dy = Math.abs(y - lastTouchY);
                    boolean shouldExpand = ((int) dy > touchSlop);

                    if (shouldExpand) {
                        final float deltaY = y-lastTouchY;
                        lastTouchY = y;
                        // Downward drags expand only when the content is at its top; upward drags
                        // always collapse.
                        if ((int) deltaY > 0 && scrollViewAtTop) {
                            animateExpansion(true);
                        } else if ((int) deltaY < 0) {
                            animateExpansion(false);
                        }
                    }
                    break;
            }
            // The event is always passed on, so children still get every touch.
            dispatched = super.dispatchTouchEvent(e);
        }
        else{
            dispatched = super.dispatchTouchEvent(e);
        }
        return dispatched;
    }

    /** Sets whether the content scroll view is at the top. Expanding on a
     * downward move only happens when it is.
     */
    public void setScrollViewAtTop(boolean flag){
        scrollViewAtTop = flag;
    }

    /** Sets the header whose visibility enables expanding and collapsing.
     */
    public void setExpandableHeader(View view){
        this.expandableHeader = view;
    }
}
