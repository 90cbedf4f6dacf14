/*
 * Callbacks that a zooming image view reports to; onZoomAction receives the current transform
 * matrix and the ZoomMode as well as the fit scale.
 */
package com.elririo.ui.view;

import android.graphics.Matrix;

/** Zoom callbacks of a TouchControlImageView (implemented by PhotoPlayerView). */
public interface GridScrollListener {

    /** The scale changed during a pinch; fitScale is the scale at which the image fits the view. */
    void onZoomChanged(float newScale, float fitScale);

    /** A pinch ended; returns true when the delegate took it as "close" (zoomed far out). */
    boolean onZoomAction(Matrix matrix, float fitScale, ZoomMode zoomMode);

    void resetBackgroundAlpha();
}
