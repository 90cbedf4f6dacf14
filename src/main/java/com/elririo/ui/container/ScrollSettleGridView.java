package com.elririo.ui.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * GridView that calls {@link #onScrollSettled()} one second after the first layout,
 * after scrolling stops or after the adapter's data changes, unless one of these
 * happens again in the meantime.
 */
public class ScrollSettleGridView extends GridView {	
	/**
	 * This field is static, so one timer thread serves every grid and settle callbacks from all
	 * instances run one after another.
	 */
	private static Timer scrollTimer = new Timer();
	private TimerTask scrollTask;
	private GridDataObserver observer;
	private boolean initialized = false;
	
	public ScrollSettleGridView(Context context) {
		super(context);
		setupScrollListener();
	}
	
	public ScrollSettleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupScrollListener();
	}

	/**
	 * Registers the scroll listener
	 */
	private void setupScrollListener() { 
		setOnScrollListener(new GridScrollListener(this));
	}

	/**
	 * Cancels the scheduled settlement task and reschedules to run after 1 second
	 */
	public void scheduleSettle() {
		// Cancelling the pending task makes a new event restart the one-second wait instead of
		// queuing a second callback.
		if (scrollTask != null) {
			scrollTask.cancel();
		}
		scrollTask = new GridSettleTask(this);
		scrollTimer.schedule(scrollTask, 1000);		
	}
	
	/**
	 * Called on the timer's thread once the grid has settled for a second.
	 * Subclasses override it to start their deferred work.
	 */
	protected void onScrollSettled() { }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This re-registers after a detach. The null check stops a second registration when
		// setAdapter has already added one.
		if (getAdapter() != null && observer == null) {
			observer = new GridDataObserver(this);
			getAdapter().registerDataSetObserver(observer);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (getAdapter() != null && observer != null) {
			getAdapter().unregisterDataSetObserver(observer);
			observer = null;
		}		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only the first layout schedules a settle; later ones rely on scroll and data events.
		if (!initialized) {
			scheduleSettle();
			initialized = true;
		}
		super.onLayout(changed, l, t, r, b);
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		int deltaYFinal = deltaY;
		// When the view is past the top edge and moving down by more than the overshoot, the delta
		// is clamped so it lands exactly at 0. Example: scrollY -30 with deltaY 50 becomes 30.
		if (scrollY < 0 && deltaY > 0 && deltaY > -scrollY) {			
			deltaYFinal = -scrollY;
		}
		// overScrollBy only exists from API level 9; older levels report no overscroll.
		if (Build.VERSION.SDK_INT >= 9) {
			return super.overScrollBy(deltaX, deltaYFinal, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
					isTouchEvent);		
		} else {
			return false;
		}
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer is unregistered from the old adapter before the swap, so that adapter no
		// longer schedules settles for this grid.
		if (getAdapter() != null && observer != null) {
			getAdapter().unregisterDataSetObserver(observer);
			observer = null;
		}
		super.setAdapter(adapter);
		if (getAdapter() != null) {
			observer = new GridDataObserver(this);
			getAdapter().registerDataSetObserver(observer);
		}		
	}
	
}
