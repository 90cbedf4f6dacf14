/*
 * Builds a vertical, centered stack of spinner, image and text in code; only the text starts out
 * visible. The public methods produce three states by toggling visibility: message only, message
 * with an image, and spinner with text. showText and hideText touch only the text, and
 * showResource and hideResource only the image, leaving the other views as they are.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for an empty list: a spinner with a text while loading, or a message with an optional
 * image when there is nothing to show.
 */
public class EmptyView extends LinearLayout {
	private ProgressBar spinner;
	private ImageView imageView;
	private TextView textView;
	/**
	 * Id of the image last given to showResource, or 0 when there is none; hideResource acts only
	 * when it is asked for this same id.
	 */
	private int resourceId;

	public EmptyView(Context context) {
		super(context);
		init(context);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		spinner = new ProgressBar(context);
		spinner.setIndeterminate(true);
		spinner.setVisibility(GONE);
		imageView = new ImageView(context);
		imageView.setVisibility(GONE);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		addView(spinner);
		addView(imageView);
		addView(textView);
	}

	/** Shows the message without spinner or image. */
	public void setText(String text) {
		// Both are hidden so that a message set after loading, or after an image, shows on its
		// own.
		spinner.setVisibility(GONE);
		imageView.setVisibility(GONE);
		textView.setText(text);
		textView.setVisibility(VISIBLE);
	}

	public void setText(int textResId) {
		setText(getContext().getString(textResId));
	}

	public void setMessage(String text) {
		setText(text);
	}

	public void setMessage(int textResId) {
		setText(textResId);
	}

	public void setEmptyText(int textResId) {
		setText(textResId);
	}

	public void showMessage(int textResId) {
		setText(textResId);
	}

	/** The message with an image above it. */
	public void showMessage(int textResId, int imageResId) {
		// The text is set first because setText hides the image; showResource then makes it
		// visible again.
		setText(textResId);
		showResource(imageResId);
	}

	public void showEmpty(int textResId, int imageResId) {
		showMessage(textResId, imageResId);
	}

	/** The spinner with this text below it. */
	public void showLoading(int textResId) {
		// Unlike setText, this keeps the spinner visible and hides only the image.
		imageView.setVisibility(GONE);
		spinner.setVisibility(VISIBLE);
		textView.setText(textResId);
		textView.setVisibility(VISIBLE);
	}

	public void setLoadingText(int textResId) {
		showLoading(textResId);
	}

	public void setLoadingMessage(int textResId) {
		showLoading(textResId);
	}

	public void showText(String text) {
		textView.setText(text);
		textView.setVisibility(VISIBLE);
	}

	/** Hides the text if it is the one shown. */
	public void hideText(String text) {
		// The check compares against the text on screen, so a message that has already been
		// replaced stays visible; null never matches.
		if (text != null && text.equals(textView.getText().toString())) {
			textView.setVisibility(GONE);
		}
	}

	public void showResource(int imageResId) {
		resourceId = imageResId;
		// Id 0 is recorded but shows nothing, and it leaves the image view as it was.
		if (imageResId != 0) {
			imageView.setImageResource(imageResId);
			imageView.setVisibility(VISIBLE);
		}
	}

	/** Hides the image if it is the one shown. */
	public void hideResource(int imageResId) {
		// Example: after showResource(5), hideResource(7) does nothing, while hideResource(5)
		// hides the image and resets the id to 0.
		if (resourceId == imageResId) {
			imageView.setVisibility(View.GONE);
			resourceId = 0;
		}
	}
}
