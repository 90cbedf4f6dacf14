/*
 * Only the XML constructor exists, so the view is meant to be inflated; the single line and end
 * ellipsis override matching layout attributes because they are set after the superclass reads
 * them.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView kept to one line, ellipsized at the end. */
public class SingleLineTextView extends TextView {

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
