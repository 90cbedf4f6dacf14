/*
 * Passes null as the owner to the base class and supplies the gesture detector through
 * gestureDetector, reading MultiImageSwipeViewLarge's detector each time it is asked.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.view.GestureDetector;

/** Gallery of MultiImageSwipeViewLarge (one image per fling, touches to the owner's detector). */
class LargeSwipeGallery extends SwipeGallery {

    final MultiImageSwipeViewLarge largeOwner;

    LargeSwipeGallery(MultiImageSwipeViewLarge owner, Context context) {
        super(null, context);
        this.largeOwner = owner;
    }

    @Override
    protected GestureDetector gestureDetector() {
        return largeOwner.gestureDetector;
    }
}
