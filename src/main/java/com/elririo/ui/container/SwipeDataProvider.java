/*
 * The page count bounds the valid positions; createPageView runs once per position while that page
 * stays cached.
 */
package com.elririo.ui.container;

import android.view.View;

/** Supplies the pages of a SwipeView. */
public interface SwipeDataProvider {

    View createPageView(int position, SwipeView container);

    int getNumberOfPages();
}
