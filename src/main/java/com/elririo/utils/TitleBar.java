/*
 * Drives a title bar found through a root view. The title, back button and progress views are
 * looked up once, and any of them may be absent, in which case the methods that use it do nothing.
 * Buttons are built in code and appended to the root when the root is a ViewGroup. A button at
 * POSITION_MORE is instead kept in parallel lists of views and listeners and reached through a
 * lazily created "more" button, which opens a dialog of the visible ones. Many methods are
 * synonyms that forward to setBackListener, addButton, setStyle or the progress methods.
 */
package com.elririo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the screen's title bar (layout unify_title_bar: a horizontal bar with the views back, title
 * and progress): sets the title, the back action and the progress indicator, and adds buttons at
 * its right end. Buttons added at position 3 go into a "more" button that lists them.
 */
public class TitleBar {
	/** Position of buttons that are listed under the "more" button. */
	public static final int POSITION_MORE = 3;

	/** Back action of screens that take the clicked view. */
	public interface TitleBarActionListener {
		void performAction(View v);
	}

	/** Click on the cart view of the bar. */
	public interface CartBarListener {
		void notifyOnCartClicked(View v);
	}

	/**
	 * May be null or a plain View; without a ViewGroup, no button is ever attached.
	 */
	private final View rootView;
	private final TextView titleView;
	private final View backButton;
	private final View progressView;
	/**
	 * The last button attached directly to the bar; each later call replaces this reference, not
	 * the earlier view.
	 */
	private View actionButton;
	private View moreButton;
	/**
	 * Kept index-aligned with moreListeners; entries are only ever added, never removed.
	 */
	private final List<View> moreItems = new ArrayList<View>();
	private final List<View.OnClickListener> moreListeners = new ArrayList<View.OnClickListener>();

	public TitleBar(View rootView) {
		this.rootView = rootView;
		// Each lookup depends on rootView, so a null root leaves all three views null.
		titleView = rootView != null ? (TextView) rootView.findViewById(ViewIds.title) : null;
		backButton = rootView != null ? rootView.findViewById(ViewIds.back) : null;
		progressView = rootView != null ? rootView.findViewById(ViewIds.progress) : null;
		if (backButton != null) {
			// Shown once a back action is set.
			backButton.setVisibility(View.GONE);
		}
		if (progressView != null) {
			// Hidden until showProgress.
			progressView.setVisibility(View.GONE);
		}
	}

	public View getRootView() {
		return rootView;
	}

	public View getBackButton() {
		return backButton;
	}

	/** The last button added to the bar itself, else the "more" button that holds the others. */
	public View getActionButton() {
		// Example: after addButton at position 1 this returns that button; with only "more" items
		// it returns the "more" button; with neither, it returns null.
		return actionButton != null ? actionButton : moreButton;
	}

	/** The "more" button, or null while no button was added at position 3. */
	public View getMoreButton() {
		return moreButton;
	}

	public View getShareView() {
		return moreButton;
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/** Title with an optional icon (0: none) left of it, in the given style. */
	public void setTitle(int iconResId, String title, int style) {
		setTitle(title);
		if (titleView != null) {
			// The icon goes to the left of the title; 0 removes any earlier icon.
			titleView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}
		setStyle(style);
	}

	/** The plain title bar has one look, so the style its callers pick changes nothing. */
	public void setStyle(int style) {
	}

	public void setType(int type) {
		setStyle(type);
	}

	public void setMode(int mode) {
		setStyle(mode);
	}

	public void setEmptySpaceType(int type) {
		setStyle(type);
	}

	public void setBackButtonStyle(int style) {
		setStyle(style);
	}

	/** Shows the back button with this action. */
	public void setBackListener(View.OnClickListener listener) {
		if (backButton != null) {
			backButton.setOnClickListener(listener);
			// A null listener hides the button again.
			backButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
		}
	}

	public void setOnBackClickListener(View.OnClickListener listener) {
		setBackListener(listener);
	}

	public void setBackButtonListener(View.OnClickListener listener) {
		setBackListener(listener);
	}

	public void setCloseListener(View.OnClickListener listener) {
		setBackListener(listener);
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		setBackListener(listener);
	}

	public void setLeftAction(View.OnClickListener listener) {
		setBackListener(listener);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		setBackListener(listener);
	}

	public void setListener(View.OnClickListener listener) {
		setBackListener(listener);
	}

	public void setTitleBarListener(View.OnClickListener listener) {
		setBackListener(listener);
	}

	public void setBackClickListener(View.OnClickListener listener) {
		setBackListener(listener);
	}

	public void setBackClickListener(final TitleBarActionListener listener) {
		// Wrapped so the same back button serves both listener types; null hides the button.
		setBackListener(listener == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.performAction(v);
			}
		});
	}

	/** The cart view is a button at the bar's end; its click goes to the listener. */
	public void setCartBarListener(final CartBarListener listener) {
		// Without a root there is nowhere to add the cart button.
		if (rootView == null) {
			return;
		}
		// Icon 0 means the label is shown, and position 1 attaches the button directly, so it also
		// becomes the action button.
		addButton(rootView.getContext(), StringUtils.getString(StringIds.cart), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.notifyOnCartClicked(v);
			}
		}, 1);
	}

	public View addButton(Context context, String text, int iconResId, View.OnClickListener listener, int position) {
		// Without an icon the label must show; otherwise the button would be empty.
		return addButton(context, text, iconResId, listener, position, iconResId <= 0);
	}

	/**
	 * Adds a button with an icon (0 or -1: none) and a label (shown when showText is set or there is no
	 * icon) and returns it; the listener gets that view.
	 */
	public View addButton(Context context, String text, int iconResId, View.OnClickListener listener, int position,
						  boolean showText) {
		// The label also shows whenever there is no icon, whatever showText says.
		View button = createButton(context, text, iconResId, showText || iconResId <= 0);
		if (position == POSITION_MORE) {
			// This view is never attached to the bar. It only supplies its content description and
			// visibility to the dialog, and it is passed to the listener when its entry is chosen.
			moreItems.add(button);
			moreListeners.add(listener);
			// Created once, on the first such item; with a non-ViewGroup root no "more" button
			// exists and these items cannot be reached.
			if (moreButton == null && rootView instanceof ViewGroup) {
				moreButton = createButton(context, StringUtils.getString(StringIds.more), 0, true);
				moreButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showMoreItems(v.getContext());
					}
				});
				((ViewGroup) rootView).addView(moreButton);
			}
			// New buttons start visible, so the "more" button shows; callers that hide items later
			// must call updateButtons again.
			updateButtons();
		} else {
			// Every position other than 3 is handled the same way: the button is appended after
			// the views already in the bar.
			button.setOnClickListener(listener);
			if (rootView instanceof ViewGroup) {
				((ViewGroup) rootView).addView(button);
			}
			actionButton = button;
		}
		return button;
	}

	public View addAction(Context context, String text, int iconResId, View.OnClickListener listener, int position) {
		return addButton(context, text, iconResId, listener, position);
	}

	public View addAction(Context context, String text, int iconResId, View.OnClickListener listener, int position,
						  boolean showText) {
		return addButton(context, text, iconResId, listener, position, showText);
	}

	public View addActionButton(Context context, String text, int iconResId, View.OnClickListener listener,
								int position) {
		return addButton(context, text, iconResId, listener, position);
	}

	public View addActionButton(Context context, String text, int iconResId, View.OnClickListener listener,
								int position, boolean showText) {
		return addButton(context, text, iconResId, listener, position, showText);
	}

	public View addMenuItem(Context context, String text, int iconResId, View.OnClickListener listener, int position) {
		return addButton(context, text, iconResId, listener, position);
	}

	public View addMenuItem(Context context, String text, int iconResId, View.OnClickListener listener, int position,
							boolean showText) {
		return addButton(context, text, iconResId, listener, position, showText);
	}

	public View addLabeledButton(Context context, String text, int iconResId, View.OnClickListener listener,
								 int position, boolean showText) {
		// The showText argument is ignored; the label always shows.
		return addButton(context, text, iconResId, listener, position, true);
	}

	public View addIconButton(Context context, String text, int iconResId, View.OnClickListener listener,
							  int position) {
		// The label still shows when iconResId is 0 or less, because createButton forces it in
		// that case.
		return addButton(context, text, iconResId, listener, position, false);
	}

	public View addRightButton(Context context, String text, int iconResId, View.OnClickListener listener,
							   int position) {
		return addButton(context, text, iconResId, listener, position);
	}

	public View setRightButton(Context context, String text, int iconResId, View.OnClickListener listener,
							   int position) {
		return addButton(context, text, iconResId, listener, position);
	}

	public View showRightButton(Context context, String text, int iconResId, View.OnClickListener listener,
								int position, boolean showText) {
		return addButton(context, text, iconResId, listener, position, showText);
	}

	/** Adds the layout (e.g. the cart view) at the bar's end; a click on it goes to the listener. */
	public View addCustomView(Context context, int layoutResId, View.OnClickListener listener) {
		// Inflated without a parent, so the layout's root layout_ attributes are dropped and
		// addView uses the bar's default layout parameters.
		View view = LayoutInflater.from(context).inflate(layoutResId, (ViewGroup) null, false);
		view.setOnClickListener(listener);
		if (rootView instanceof ViewGroup) {
			((ViewGroup) rootView).addView(view);
		}
		return view;
	}

	/** The "more" button shows while one of its items is visible. */
	public void updateButtons() {
		if (moreButton == null) {
			return;
		}
		boolean anyVisible = false;
		for (View item : moreItems) {
			// One visible item is enough; items set to INVISIBLE count as hidden too.
			anyVisible |= item.getVisibility() == View.VISIBLE;
		}
		moreButton.setVisibility(anyVisible ? View.VISIBLE : View.GONE);
	}

	public void showProgress() {
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgress() {
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	public void showLoading() {
		showProgress();
	}

	public void hideLoading() {
		hideProgress();
	}

	public void startRefreshAnimation() {
		showProgress();
	}

	/** Ends the refresh started by startRefreshAnimation. */
	public void refresh() {
		hideProgress();
	}

	private void showMoreItems(Context context) {
		// Filtered into parallel lists so a dialog index maps to the same visible view and its
		// listener; for example, with A hidden and B visible, index 0 means B.
		final List<View> shown = new ArrayList<View>();
		final List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < moreItems.size(); i++) {
			View item = moreItems.get(i);
			if (item.getVisibility() == View.VISIBLE) {
				shown.add(item);
				listeners.add(moreListeners.get(i));
				// The label is the content description, which createButton set from the button's
				// text.
				labels.add(String.valueOf(item.getContentDescription()));
			}
		}
		new AlertDialog.Builder(context)
			.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A null listener makes that entry do nothing.
					if (listeners.get(which) != null) {
						listeners.get(which).onClick(shown.get(which));
					}
				}
			})
			.show();
	}

	/** A button: icon (ViewIds.icon) and label side by side. */
	private static View createButton(Context context, String text, int iconResId, boolean showText) {
		LinearLayout button = new LinearLayout(context);
		button.setOrientation(LinearLayout.HORIZONTAL);
		button.setGravity(Gravity.CENTER_VERTICAL);
		button.setClickable(true);
		button.setContentDescription(text);
		// 8 dp in pixels: at density 2.0 this is 16 px, with any fraction cut off by the int cast.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		button.setPadding(pad, 0, pad, 0);
		ImageView icon = new ImageView(context);
		icon.setId(ViewIds.icon);
		// An id of zero or less hides the icon but keeps it in the layout, so ViewIds.icon is
		// always found inside the button.
		if (iconResId > 0) {
			icon.setImageResource(iconResId);
		} else {
			icon.setVisibility(View.GONE);
		}
		button.addView(icon);
		// With null text the button has neither a label nor a content description.
		if (showText && text != null) {
			TextView label = new TextView(context);
			label.setText(text);
			button.addView(label);
		}
		// Full bar height, with a width that wraps its content.
		button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
		return button;
	}
}
