package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller that pages between the captured children of its single content container and
 * snaps to a child when the finger lifts. A GestureListener can refuse any touch.
 */
public class NavigationHorizontalScrollView extends HorizontalScrollView {

	private float downX, downY;
	private View[] childViews;
	// touchState: 0 = at rest, 1 = dragging, 2 = ignoring the gesture
	private int currentDisplayedChild = 1, touchState, touchSlop, scrollThreshold, maxFlingVelocity,
			maximumVisibleChild;
	private boolean isDragging = false;
	private View focusedChild;
	private int lastDeltaX = 0;
	private GestureListener scrollListener;
	private Handler handler;

	private VelocityTracker velocityTracker;

	public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromConfiguration();
	}

	public NavigationHorizontalScrollView(Context context) {
		super(context);
		initFromConfiguration();
	}

	public NavigationHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initFromConfiguration();
	}

	/**
	 * Snaps horizontal scrolling to a child view based on scroll offset
	 * gestures.
	 * 
	 * 
	 * @param velocityX
	 *            velocity of the last fling gesture
	 * @param deltaX
	 *            horizontal distance of the last move
	 */
	private void snapToChild(int velocityX, float deltaX) {
		// When neither branch below applies, both directions stay allowed and only the distance
		// scrolled decides.
		boolean goNextChild = true;
		boolean goPrevChild = true;

		// Velocity is in px per second. A fling faster than 1000 decides the direction alone. A
		// slower one counts only when the last move had the same sign. Negative means the finger
		// moved left, toward the next child.
		if (velocityX < -1000 || (velocityX < 0 && deltaX < 0)) {
			goNextChild = true;
			goPrevChild = false;
		} else if (velocityX > 1000 || (velocityX > 0 && deltaX > 0)) {
			goNextChild = false;
			goPrevChild = true;
		}

		int scrollX = getScrollX();
		int destChild = getChildOffset(currentDisplayedChild);

		// At or past the current child's offset counts as a move toward the next child.
		if (scrollX >= destChild) {
			// scrolled right
			if (goNextChild && (scrollX - destChild) > scrollThreshold
					&& currentDisplayedChild < getChildNumber() - 1) {
				scrollToChild(currentDisplayedChild + 1);
			} else {
				scrollToChild(currentDisplayedChild);
			}
		} else {
			// scrolled left
			if (goPrevChild && (destChild - scrollX) >= scrollThreshold) {
				scrollToChild(currentDisplayedChild - 1);
			} else {
				scrollToChild(currentDisplayedChild);
			}
		}

	}

	private boolean shouldHandleTouch(MotionEvent ev, float touchPointX) {
		boolean handleTouch = true;
		if (scrollListener != null) {
			handleTouch = scrollListener.onSwipe(ev, touchPointX);
		}
		return handleTouch;
	}

	private void initFromConfiguration() {
		// The first child shown is index 1, not 0.
		currentDisplayedChild = 1;
		touchState = 0;

		final ViewConfiguration config = ViewConfiguration.get(getContext());
		// Both values are scaled for screen density by ViewConfiguration.
		touchSlop = config.getScaledTouchSlop();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	/**
	 * Smoothly scrolls to the specified child view and makes it the current
	 * child.
	 * 
	 * @param child
	 *            the index of the child to scroll to.
	 */
	private void scrollToChild(int child) {
		// smoothScrollBy is relative, so the distance is measured from the current scroll. The
		// index changes at once, before the animation ends.
		int scrollAmount = getChildOffset(child) - getScrollX();
		smoothScrollBy(scrollAmount, 0);
		currentDisplayedChild = child;
		invalidate();
	}

	/**
	 * Retrieve child view object of the specified number.
	 * 
	 * @param childNumber
	 *            ordering number of the child view
	 * @return child view or null if child does not exist
	 */
	public View getCapturedChild(int childNumber) {
		if (childViews != null && (childNumber <= childViews.length - 1)
				&& (childNumber >= 0)) {
			return childViews[childNumber];
		} else {
			return null;
		}
	}

	/**
	 * Stores the child views of the content container in an array and hides
	 * them.
	 */
	public void captureChildViews() {
		// Expects a ViewGroup as the only child, otherwise the cast throws. Every child is hidden,
		// and maximumVisibleChild is reset to the index of the last child.
		ViewGroup container = (ViewGroup) getChildAt(0);

		maximumVisibleChild = container.getChildCount() - 1;
		childViews = new View[container.getChildCount()];

		for (int i = 0; i < childViews.length; i++) {
			childViews[i] = container.getChildAt(i);
			childViews[i].setVisibility(View.INVISIBLE);
		}
	}

	public int getChildOffset(int child) {
		int childOffset = 0;
		// Sums the measured widths of the children before this one. With widths 300, 300 and 400,
		// child 2 gives 600. An index past the last child gives 0.
		if ((getChildNumber() - 1) >= child) {
			for (int i = 0; i < child; i++) {
				childOffset += getCapturedChild(i).getMeasuredWidth();
			}
		}
		return childOffset;
	}

	/**
	 * Check if child view has focus. If so, delegate request to super. Prevents
	 * moving away from child view if it contains focusable view.
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		boolean focused = false;
		for (View child : childViews) {
			if (child == focusedChild) {
				focused = true;
				break;
			}
		}
		// When focus sits in a view that is not itself a captured child, returning 0 keeps the
		// focus change from scrolling away from the current page.
		if (focusedChild == null || focused) {
			return super.computeScrollDeltaToGetChildRectOnScreen(rect);
		} else {
			return 0;
		}
	}

	/**
	 * Returns total number of captured child views.
	 * 
	 * @return total number of children within scroller
	 */
	public int getChildNumber() {
		// Returns 0 before captureChildViews runs or when there are no children.
		if (childViews == null || childViews.length < 1) {
			return 0;
		}
		return childViews.length;
	}

	/**
	 * Returns the index of the child currently displayed.
	 * 
	 * @return the index of the current child
	 */
	public int getCurrentDisplayedChild() {
		return currentDisplayedChild;
	}

	@Override
	public Handler getHandler() {
		// Created on first use with the calling thread's Looper, and returned even while the view
		// is detached.
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = true;
		final int action = ev.getAction();
		// Only a move made while already dragging returns true. The move that crosses the slop
		// still reaches the children, and interception starts with the next move.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			isDragging = false;
			touchState = 0;
			lastDeltaX = 0;
			downY = ev.getY();
			downX = ev.getX();
			isDragging = false;
			intercept = false;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = 0;
			isDragging = false;
			intercept = false;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			intercept = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchState == 1) {
				// already dragging: keep intercepting
				break;
			}
			if (touchState == 2) {
				intercept = false;
				break;
			}
			final int xDiff = (int) Math.abs(ev.getX() - downX);
			boolean xDiffGreater = xDiff > touchSlop;
			float y = ev.getY();
			final int yDiff = (int) Math.abs(y - downY);

			boolean yDiffGreater = yDiff > touchSlop;

			// Vertical travel past the slop also enters the dragging state.
			if (isDragging || yDiffGreater || xDiffGreater) {
				isDragging = true;
				downY = y;
				touchState = 1;
			}
			intercept = false;
			break;

		default:
			intercept = false;
			break;
		}
		// The listener's refusal wins, but only after the state above has been recorded, so a
		// refused DOWN still sets downX and downY.
		if (!shouldHandleTouch(ev, downX)) {
			return false;
		}
		return intercept;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		// Every event is recorded before the listener can refuse it. The tracker is released only
		// on UP.
		velocityTracker.addMovement(ev);

		if (!shouldHandleTouch(ev, downX)) {
			return false;
		}
		final int action = ev.getAction();
		final float x = ev.getX();

		// Unmasked action, so pointer events fall into the default branch.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			touchState = 0;
			isDragging = false;
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			// The 1000 ms unit gives px per second, capped at the scaled maximum. This matches the
			// thresholds in snapToChild.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

			final int velocityX = (int) velocityTracker.getXVelocity();

			snapToChild(velocityX, lastDeltaX);

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}

			touchState = 0;
			if (scrollListener != null) {
				scrollListener.onSwipeEnd();
			}

			isDragging = false;
			break;

		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(x - downX);
			// downX moves forward on every drag step, so this is the change since the previous
			// move. Positive means the finger moved right.
			lastDeltaX = (int) (x - downX);
			boolean xMoved = xDiff > touchSlop;

			if (xMoved || isDragging) {
				isDragging = true;
				int deltaX = (int) (downX - x);

				downX = x;

				final int currentX = getScrollX();
				if (deltaX < 0) {
					if (currentX > 0) {
						// Keeps scrollX from going below 0. With currentX 20 and deltaX -50, it
						// scrolls by -20.
						scrollBy(Math.max(-currentX, deltaX), 0);
					}
				} else if (deltaX > 0) {
					// The right limit is the right edge of captured child maximumVisibleChild, so
					// that index must exist. A right edge of 1200, currentX 300 and width 720
					// leave 180 px to scroll.
					final int availableToScroll = getCapturedChild(maximumVisibleChild).getRight()
							- currentX - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}

			}
			if (scrollListener != null) {
				// Called on every move event, not once per gesture.
				scrollListener.onSwipeStart();
			}
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		focusedChild = focused;
		super.requestChildFocus(child, focused);
	}

	/**
	 * This method allows one to manually reset the index of the current child
	 * displayed.
	 * 
	 * @param child
	 *            the index of the child that you want to set as the current
	 *            child
	 */
	public void setCurrentDisplayedChild(int child) {
		currentDisplayedChild = child;
	}

	/**
	 * Sets the index of the child whose right edge limits dragging.
	 * 
	 * @param maxChild
	 *            the new child index
	 */
	public void setMaximumVisibleChild(int maxChild) {
		maximumVisibleChild = maxChild;
	}

	/**
	 * Sets the scroll gesture listener.
	 * 
	 * @param listener
	 *            the listener to notify
	 * @see GestureListener
	 */
	public void setOnScrollListener(GestureListener listener) {
		scrollListener = listener;
	}

	/**
	 * This method allows users to set the scrollThreshold. Once dragging has
	 * been detected and the finger is lifted this value is the threshold for
	 * the amount that the view will scroll. If the dragged amount is below this
	 * threshold, it will scroll back to the current view. Once it scrolls
	 * greater than this amount, the scrolling will snap to the next view.
	 * Values that are not positive are ignored.
	 * 
	 * @param threshold
	 *            the amount required for scrolling to snap to the next view
	 */
	public void setScrollThreshold(int threshold) {
		if (threshold > 0) {
			scrollThreshold = threshold;
		}
	}

}
