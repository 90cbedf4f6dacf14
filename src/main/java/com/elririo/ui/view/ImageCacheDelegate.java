/*
 * One callback with no arguments, fired once for each image shown.
 */
package com.elririo.ui.view;

/** Told each time a BorderLoaderImageView has shown its image (PhotoGridView counts them). */
public interface ImageCacheDelegate {

    void onItemLoaded();
}
