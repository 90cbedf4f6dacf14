/*
 * Assembles the shared layout in every constructor: the subclass supplies the gallery and curtain,
 * and the indicator is pinned to the gallery's bottom by id.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the image swipe views: the gallery made by the subclass (id 1230, the curtain aligns to
 * it), the subclass's bottom curtain, and a page indicator at the bottom.
 */
public abstract class SwipeViewBase extends RelativeLayout {

    protected Context context;
    protected PagerIndicator pageIndicator;

    public SwipeViewBase(Context context) {
        super(context);
        init(context);
    }

    public SwipeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The abstract hooks run from the base constructor, before a subclass's own field
     * initialisers, so createGallery and buildBottomCurtain must not rely on those fields.
     */
    private void init(Context context) {
        this.context = context;
        View gallery = createGallery(context);
        gallery.setId(1230);
        // Added first so the curtain and indicator, added later, draw above it.
        addView(gallery);
        buildBottomCurtain();
        pageIndicator = new PagerIndicator(this, context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Refers to the id set above; changing one without the other detaches the indicator from
        // the gallery.
        lp.addRule(ALIGN_BOTTOM, 1230);
        lp.addRule(CENTER_HORIZONTAL);
        addView(pageIndicator, lp);
    }

    protected abstract View createGallery(Context context);

    protected abstract void buildBottomCurtain();

    public abstract void setAdapter(Object adapter);
}
