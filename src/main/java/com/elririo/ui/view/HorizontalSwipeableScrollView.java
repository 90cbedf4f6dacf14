/*
 * A vertical scroll view that shares each gesture with registered child views that scroll
 * sideways. A down inside the first child records the down point and pointer. Each move compares
 * the distance travelled from that point with the touch slop and locks the gesture to one
 * direction: horizontal when the finger moved sideways over a visible registered view, vertical
 * when the vertical travel passes the slop and exceeds the horizontal travel. Once locked, later
 * moves follow that direction until up or cancel clears the lock and the pointer, in both
 * onInterceptTouchEvent and onTouchEvent.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Divide touch event between top level views and sub views that has horizontal recognition.
 */
public class HorizontalSwipeableScrollView extends ObservableScrollView
{
	/**
	 * 0 while no direction is chosen for the current gesture, otherwise VERTICAL or HORIZONTAL.
	 */
	private int scrollLock = 0;

	private float touchDownX;

	private float touchDownY;

	/**
	 * Scaled touch slop in pixels; movement along an axis counts only when it exceeds this.
	 */
	private int touchSlop2;

	/**
	 * -1 when no gesture is tracked; move events are ignored until a down inside the first child
	 * sets it.
	 */
	private int activePointerId = -1;

	private VelocityTracker velocityTracker;

	/**
	 * Reused by isViewVisible so that no Rect is allocated on each check.
	 */
	private final Rect tempRect = new Rect();

	/**
	 * Views that claim horizontal swipes; filled by addHorizontalView or replaced by
	 * setHorizontalScrollView.
	 */
	private List<View> horizontalViews;

	private static final int HORIZONTAL = 2;

	private static final int VERTICAL = 1;

	public HorizontalSwipeableScrollView(Context context)
	{
		super(context);
		this.touchSlop2 = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public HorizontalSwipeableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop2 = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * When the tracked pointer lifts, tracking moves to the other pointer (index 1 if index 0
	 * lifted, otherwise index 0), and the down point is re-based at that pointer so later moves
	 * measure from there.
	 */
	private void onPointerUp(MotionEvent ev)
	{
		final int action = ev.getAction();
		// Unpacks from the action value the index of the pointer that changed.
		final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId)
		{
			// This was our active pointer going up. Choose a new
			// active pointer and adjust accordingly.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			touchDownX = ev.getX(newPointerIndex);
			touchDownY = ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			if (velocityTracker != null)
				velocityTracker.clear();
		}
	}

	/**
	 * Tests the point against child 0's layout bounds; scrollX and scrollY stay at zero, so no
	 * scroll offset is added.
	 */
	private boolean isPointInFirstChild(int x, int y)
	{
		if (getChildCount() > 0)
		{
			View child = getChildAt(0);
			int scrollX = 0;
			int scrollY = 0;

			return y >= child.getTop() + scrollY && y < (child.getBottom() + scrollY) && x >= child.getLeft()
					&& x < child.getRight();
		}
		return false;
	}

	/**
	 * Maps the view's drawing rect into this view's coordinates and checks that it overlaps the
	 * band from scrollY to scrollY plus scrollRange, widened by extraHeight on each side. Example:
	 * top 900, bottom 1100, scrollY 0 and range 1000 give 1100 >= 0 and 900 <= 1000, so the view
	 * counts as visible.
	 */
	private boolean isViewVisible(View view, int extraHeight, int scrollRange)
	{
		view.getDrawingRect(tempRect);
		offsetDescendantRectToMyCoords(view, tempRect);
		return tempRect.bottom + extraHeight >= getScrollY() && tempRect.top - extraHeight <= getScrollY() + scrollRange;
	}

	/**
	 * Adds the scroll offsets to turn the touch into content coordinates, then tests it against
	 * the bounds of each registered view that is at least partly on screen; the first hit returns
	 * true.
	 */
	private boolean isTouchOnHorizontalView(int x, int y)
	{
		if (horizontalViews != null && horizontalViews.size() > 0)
		{
			for (View view : horizontalViews)
			{
				if (!isViewHidden(view))
				{
					boolean isOnScreen = getScrollY() + y >= view.getTop() && getScrollY() + y < view.getBottom();
					boolean isOnView = getScrollX() + x >= view.getLeft() && getScrollX() + x < view.getRight();
					if (isOnScreen && isOnView)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean isViewHidden(View view)
	{
		boolean visible = isViewVisible(view, 0, this.getHeight());

		return !visible;
	}

	/**
	 * Creates the list lazily and skips views already registered, so repeated calls add no
	 * duplicates.
	 */
	public void addHorizontalView(View view)
	{
		if (horizontalViews == null)
		{
			horizontalViews = new ArrayList<View>();
		}
		if (!horizontalViews.contains(view))
		{
			horizontalViews.add(view);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean intercepted = false;

		// Masking removes the pointer index bits, so secondary-pointer events match the plain
		// action constants.
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				// The base class still sees the down so it can start its own tracking; its answer
				// becomes the return value.
				intercepted = super.onInterceptTouchEvent(ev);

				final float downX = ev.getX();
				final float downY = ev.getY();

				// Only a down inside the first child starts tracking. Otherwise the previous
				// activePointerId is kept, which after an up or cancel is -1, so later moves are
				// ignored.
				if (isPointInFirstChild((int) downX, (int) downY))
				{
					touchDownX = downX;
					touchDownY = downY;
					activePointerId = ev.getPointerId(0);
				}
				else
				{
					scrollLock = 0;
					break;
				}
				scrollLock = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				final int activePointerId = this.activePointerId;
				if (activePointerId == -1)
				{
					break;
				}
				final int pointerIndex = ev.findPointerIndex(activePointerId);

				final float x = ev.getX(pointerIndex);
				final float y = ev.getY(pointerIndex);

				// Distances are measured from the down point, not from the previous move, so a
				// slow drift builds up until it crosses the slop.
				final int xDiff = (int) Math.abs(x - touchDownX);
				final int yDiff = (int) Math.abs(y - touchDownY);

				boolean xMoved = xDiff > touchSlop2;
				boolean yMoved = yDiff > touchSlop2;

				// lock to one direction (vertical/horizontal) for this operation
				if (scrollLock == VERTICAL)
				{
					// Under the vertical lock the base scroll view decides interception and
					// scrolls.
					return super.onInterceptTouchEvent(ev);
				}
				else if (scrollLock == HORIZONTAL)
				{
					super.onInterceptTouchEvent(ev); // forward event to children
					// Returning false leaves the gesture with the child.
					break;
				}

				// The horizontal lock needs sideways travel past the slop over a visible
				// registered view; the vertical test below can still override it on this same
				// event.
				if (xMoved && isTouchOnHorizontalView((int) x, (int) y))
				{
					scrollLock = HORIZONTAL;
				}

				// if decide to scroll scrollView, stop children scroll. forward event to scrollView
				if (yMoved && yDiff > xDiff)
				{
					// Example: a slop of 8 with xDiff 12 and yDiff 20 locks vertical, even if the
					// horizontal test above matched.
					scrollLock = VERTICAL;
					return super.onInterceptTouchEvent(ev);
				}

				super.onInterceptTouchEvent(ev); // forward event to children

				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Tracking is re-based before the base class sees the event.
				onPointerUp(ev);
				intercepted = super.onInterceptTouchEvent(ev);
				break;

			// cancel scroll of any direction
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Clearing both values ends the gesture, so the next one must start with a new
				// down.
				scrollLock = 0;
				this.activePointerId = -1;
				intercepted = super.onInterceptTouchEvent(ev);
				break;
		}

		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Once this view has intercepted, later events come here instead of to
		// onInterceptTouchEvent, so the lock and pointer are also reset here when the gesture
		// ends.
		boolean result = super.onTouchEvent(ev);

		final int action = ev.getAction() & MotionEvent.ACTION_MASK;

		switch (action)
		{
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = -1;
				scrollLock = 0;
				break;
		}
		return result;
	}

	/**
	 * Keeps the caller's list object itself, so the caller's later changes to it affect hit
	 * testing, and addHorizontalView adds to that same list.
	 */
	public void setHorizontalScrollView(List<View> horizontalViews)
	{
		this.horizontalViews = horizontalViews;
	}
}
