package com.elririo.ui.view;

/** Marks a view of a social tab that scrolls inside the SocialContainerView (its header collapses). */
public interface SocialView {
}
