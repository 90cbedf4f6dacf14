/*
 * Base class of the social tab views. Subclasses supply refresh and may use the container view
 * that is set through setSocialContainerView.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Content view of one social tab (news, events, albums, videos): reloads its content on refresh
 * and may report to the social screen's container view.
 */
public abstract class AlertView extends FrameLayout {
	/**
	 * Stays null until setSocialContainerView is called, so subclasses must check it before use.
	 */
	protected SocialContainerView socialContainerView;

	public AlertView(Context context) {
		super(context);
	}

	public AlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads the content again. */
	public abstract void refresh();

	public void setSocialContainerView(SocialContainerView socialContainerView) {
		this.socialContainerView = socialContainerView;
	}
}
