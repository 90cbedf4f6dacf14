/*
 * Holds a category row's child views, so recycled rows skip repeated findViewById lookups.
 */
package com.elririo.ui.container;

import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.ui.view.LoaderImageView;

class CategoryViewHolder {
    public LoaderImageView image;
    public TextView largeLabel;
    public TextView smallLabel;
    public ViewGroup labelContainer;
}
