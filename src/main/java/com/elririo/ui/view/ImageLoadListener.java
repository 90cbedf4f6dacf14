/*
 * A single callback with no arguments; ImageDecodeRunnable calls it after the drawable is set.
 */
package com.elririo.ui.view;

/** Told when a LoaderImageView has shown its image (or its no-image placeholder). */
public interface ImageLoadListener {

    void onImageLoaded();
}
