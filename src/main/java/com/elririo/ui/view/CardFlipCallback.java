/*
 * FlipTouchListener calls onFlipStarted, then one flip method, then onFlipFinished.
 */
package com.elririo.ui.view;

/** Turns a cart card over (driven by FlipTouchListener). */
public interface CardFlipCallback {

    void flipToBack();

    void flipToFront();

    void onFlipStarted();

    void onFlipFinished();
}
