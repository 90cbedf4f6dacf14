/*
 * SectionPostView picks its image height from this value: 120dp for small, 220dp otherwise.
 */
package com.elririo.ui.view;

/** Layout of the stream's post rows: large section rows or small per-media rows. */
public enum ViewType {
    kLargeView, kSmallView
}
