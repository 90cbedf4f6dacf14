/*
 * A plain ImageView with only the context constructor, so it is created in code rather than
 * inflated from XML.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.widget.ImageView;

/** The image view inside a LoaderImageView. */
public class ContentImageView extends ImageView {

    public ContentImageView(Context context) {
        super(context);
    }
}
