/*
 * Callback interface with one method that receives the IndexedImageView concerned.
 */
package com.elririo.ui.view;

public interface ImageErrorListener {
    void onImageError(IndexedImageView imageview);
}
