/*
 * Web view that reports its scroll position. It tells an attached social container whether the
 * page is at the top, and asks the container to expand when the user scrolls up to the top. Each
 * new scroll position also goes to an optional callback.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewWithScrollListener extends WebView
implements SocialView {

	private OnScrollChangedCallback scrollCallback;
	private SocialContainerView socialContainer;

	public WebViewWithScrollListener(Context context) {
		super(context);
	}

	public WebViewWithScrollListener(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WebViewWithScrollListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void notifyScrollAtTop(boolean isScrollAtTop) {
		if (socialContainer != null) {
			socialContainer.setScrollViewAtTop(isScrollAtTop);
		}
	}

	public void updateSocialContainer(boolean show) {
		if (socialContainer != null) {
			socialContainer.animateExpansion(show);
		}
	}

	public OnScrollChangedCallback getOnScrollChangedCallback() {
		return scrollCallback;
	}

	@Override
	protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
		super.onScrollChanged(newX, newY, oldX, oldY);

		if (socialContainer != null) {
			notifyScrollAtTop(newY == 0);
			// Upward movement that ends at or above the top expands the container, for example
			// from oldY 30 to newY 0. Scrolling down from 0 only clears the at-top flag.
			if (newY - oldY < 0 && newY <= 0) {
				updateSocialContainer(true);
			}
		}

		// The callback gets the new position whether or not a social container is attached.
		if (scrollCallback != null) {
			scrollCallback.onScrollChanged(newX, newY);
		}
	}

	public void setOnScrollChangedCallback(final OnScrollChangedCallback cb) {
		scrollCallback = cb;
	}

	public void setSocialContainerView(SocialContainerView socialContainerView) {
		 socialContainer = socialContainerView;
	}

}
