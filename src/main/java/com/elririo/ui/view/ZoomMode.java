/*
 * Chosen from each scale step's applied factor: below 1 is ZOOM_OUT, anything else ZOOM_IN.
 */
package com.elririo.ui.view;

/** Direction of the pinch that a TouchControlImageView reports to its zoom delegate. */
public enum ZoomMode {
    ZOOM_IN, ZOOM_OUT
}
