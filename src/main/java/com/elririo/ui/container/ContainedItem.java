/*
 * Lets a swipe container ask a page item for its index and whether the item can still scroll
 * forward or backward or is panning.
 */
package com.elririo.ui.container;

/** A page item that a SwipeView holds (IndexedImageView): its index and whether it pans itself. */
public interface ContainedItem {

    int getIndex();

    boolean canScrollForward();

    boolean canScrollBackward();

    boolean isPanning();
}
