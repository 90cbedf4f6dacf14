package com.elririo.ui.view;

/** Told when a BorderLoaderImageView has shown its image. */
public interface ImageCacheDelegate {

    void onImageShown();
}
