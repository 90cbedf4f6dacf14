/*
 * Passes every touch through to ScrollView. When a ViewChangeListener is set, it also reads
 * vertical drags on the way: a drag up calls onShow and a drag down calls onHide. Each scroll
 * position change is forwarded to the listener's onBoundsChanged after ScrollView has handled it.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * Custom {@link ScrollView} that reports scroll changes and vertical drags to
 * an associated {@link ViewChangeListener}.
 */
public class ObservableScrollView extends ScrollView {

	public ObservableScrollView(Context context) {
		super(context);
		initTouchSlop();
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop();
	}

	/**
	 * Distance a finger must move before a drag counts, scaled to screen density by
	 * ViewConfiguration.
	 */
	private void initTouchSlop() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean dispatchTouchResult;
		if (scrollChangedListener == null)
			dispatchTouchResult = super.dispatchTouchEvent(ev);
		else {
			final int action = ev.getAction();
			final float x = ev.getX();
			final float y = ev.getY();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// The reference point moves only once a drag qualifies, so small moves add up
				// until they pass touchSlop. Example: touchSlop 8, lastY 100, y 80 and a 3 pixel
				// horizontal move give yDiff 20 > 8 and xDiff 3 < 20, so deltaY is -20, onShow
				// fires and lastY becomes 80.
				final int xDiff = (int) Math.abs(x - lastX);
				final int yDiff = (int) Math.abs(y - lastY);
				final boolean yMoved = yDiff > touchSlop;
				if (yMoved && xDiff < yDiff) {
					lastX = x;
					final int deltaY = (int) (y - lastY);
					lastY = y;

					if (deltaY < 0) {
						// finger moved up
						scrollChangedListener.onShow();
						// This break leaves only the switch; the event still reaches super below.
						break;
					} else {
						// finger moved down
						scrollChangedListener.onHide();
						break;
					}
				}
			}
			dispatchTouchResult = super.dispatchTouchEvent(ev);
		}

		return dispatchTouchResult;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChangedListener != null) {
			scrollChangedListener.onBoundsChanged(l, t, oldl, oldt);
		}
	}

	/**
	 * Assign a {@link ViewChangeListener} to {@link #onScrollChanged(int, int, int, int)}
	 * callbacks.
	 */
	public void setOnScrollChangedListener(ViewChangeListener scrollChangedObserver) {
		this.scrollChangedListener = scrollChangedObserver;
	}

	// State
	private ViewChangeListener scrollChangedListener;

	private float lastX, lastY;
	private int touchSlop;
}
