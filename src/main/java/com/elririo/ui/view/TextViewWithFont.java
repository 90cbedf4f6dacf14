/*
 * Reads the custom font attribute once at inflation and applies the matching typeface; views made
 * in code keep the default font.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elririo.ui.FontLoader;
import com.elririo.ui.StyleableResources;

/** TextView drawn in the asset font named by its ttf_font attribute. */
public class TextViewWithFont extends TextView {

    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.TextViewWithFont);
        String font = a.getString(StyleableResources.TextViewWithFont_ttf_font);
        // The string has already been read, so the array can be recycled before the typeface is
        // set.
        a.recycle();
        // A missing attribute keeps the default typeface, and the layout editor's preview skips
        // the font loader.
        if (font != null && !isInEditMode()) {
            setTypeface(FontLoader.getTypeface(font));
        }
    }
}
