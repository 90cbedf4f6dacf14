/*
 * Shows a horizontally swiping strip of images in a Gallery, with a two-line caption bar laid over
 * its bottom edge and a page indicator inherited from SwipeViewBase. createGallery builds the
 * Gallery once, as a SwipeGallery with spacing and fading edges, and attaches a layout listener
 * and an empty ImageSourceAdapter. setImages later fills that adapter and registers this view as
 * the click and selection listener. Each click or settled selection moves the page indicator to
 * the chosen position. setImages and setAdapter reset the indicator's page count to the adapter's
 * count.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.elririo.model.ImageSource;
import com.elririo.ui.DimensionResources;

import java.util.List;

public class MultiImageSwipeView extends SwipeViewBase implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	Gallery gallery;

	private List<ImageSource> images;
	private ImageSourceAdapter adapter;
	private LinearLayout bottomCurtain;
	private TextView bottomCurtainText1, bottomCurtainText2;

	GestureDetector gestureDetector;

	/**
	 * Left and right inset, applied as margins when the gallery is created and again as padding in
	 * setImages; it stays zero until setHorizontalImagePadding is called.
	 */
	private int horizontalImagePadding;

	public MultiImageSwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiImageSwipeView(Context context) {
		super(context);
	}

	public MultiImageSwipeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Determines how far outside the layout bounds the fading edge should
	 * render.
	 */
	final int getFadingEdgeWidth() {

		// Doubled so that one gap is counted on each side of the centred image. Example: a screen
		// width of 1080, a layout height of 600 and a spacing dimension of 10 give 20 here, and
		// the method returns (1080 - 600 - 20) / 2 = 230.
		final int spacingBetweenImages = (int) (2.0f * getResources().getDimension(
				DimensionResources.inbox_detail_image_spacing_horizontal));

		final int fullWidth = getResources().getDisplayMetrics().widthPixels;
		final int centeredWidth = getLayoutParams().height;

		// how much we need to adjust
		return (fullWidth - centeredWidth - spacingBetweenImages) / 2;
	}

	@Override
	protected View createGallery(Context context) {
		// The gallery is built only on the first call and later calls return the same one. Its
		// margins therefore use horizontalImagePadding as it was at that first call.
		if (gallery == null) {

			gallery = new SwipeGallery(this, context);

			gallery.setSpacing((int) getResources().getDimension(
					DimensionResources.inbox_detail_image_spacing_horizontal));

			gallery.setHorizontalFadingEdgeEnabled(true);
			gallery.setVerticalFadingEdgeEnabled(true);

			// Full opacity keeps the side images as bright as the selected one.
			gallery.setUnselectedAlpha(1.0f);

			RelativeLayout.LayoutParams galleryParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			galleryParams.setMargins(horizontalImagePadding, 0,
					horizontalImagePadding, 0);
			gallery.setLayoutParams(galleryParams);

			ViewTreeObserver vto = gallery.getViewTreeObserver();
			if (vto.isAlive()) {
				vto.addOnGlobalLayoutListener(new SwipeViewLayoutListener(this));
			}
			// Starts empty; setImages reuses this adapter instead of creating another.
			adapter = new ImageSourceAdapter(this, context);
			gallery.setAdapter(adapter);
		}

		return gallery;
	}

	@Override
	protected void buildBottomCurtain() {
		bottomCurtain = new LinearLayout(context);
		bottomCurtain.setBackgroundColor(Color.parseColor("#B2000000"));
		bottomCurtain.setOrientation(LinearLayout.VERTICAL);

		bottomCurtainText1 = new TextView(context);
		bottomCurtainText1.setTextColor(Color.GRAY);
		bottomCurtainText1.setTextSize(12);
		bottomCurtainText1.setGravity(Gravity.CENTER_VERTICAL);
		bottomCurtainText1.setLines(1);
		bottomCurtainText1.setEllipsize(TextUtils.TruncateAt.END);

		bottomCurtainText2 = new TextView(context);
		bottomCurtainText2.setTextColor(Color.WHITE);
		bottomCurtainText2.setTextSize(14);
		bottomCurtainText2.setTypeface(null, Typeface.BOLD);
		bottomCurtainText2.setGravity(Gravity.CENTER_VERTICAL);
		bottomCurtainText2.setLines(1);
		bottomCurtainText2.setEllipsize(TextUtils.TruncateAt.END);

		RelativeLayout.LayoutParams bottomCurtainParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						80, getResources().getDisplayMetrics()));
		bottomCurtainParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1230);
		bottomCurtain.setLayoutParams(bottomCurtainParams);
		bottomCurtain.setGravity(Gravity.CENTER_VERTICAL);

		bottomCurtain.addView(bottomCurtainText1);
		bottomCurtain.addView(bottomCurtainText2);

		addView(bottomCurtain);
	}

	public View getBottomCurtain() {
		return bottomCurtain;
	}

	public TextView getBottomCurtainText1() {
		return bottomCurtainText1;
	}

	public TextView getBottomCurtainText2() {
		return bottomCurtainText2;
	}

	public Gallery getImageContainer() {
		return gallery;
	}

	public List<ImageSource> getImages() {
		return images;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		pageIndicator.setCurrentPage(position);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		pageIndicator.setCurrentPage(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void setAdapter(Object obj) {
		// Accepts any object but acts only on a SpinnerAdapter. The page count is updated even
		// when the gallery has not been created yet.
		if (obj instanceof SpinnerAdapter) {
			if (gallery != null) {
				gallery.setAdapter((SpinnerAdapter) obj);
			}
			pageIndicator.setPageCount(((SpinnerAdapter) obj).getCount());
		}
	}

	/**
	 * Must follow buildBottomCurtain. It replaces the layout parameters, so the curtain height
	 * becomes 60dp instead of the 80dp set at build time, and it sets only left and right padding.
	 */
	public void setBottomCurtainPadding(int padding) {
		RelativeLayout.LayoutParams bottomCurtainParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
						getResources().getDisplayMetrics()));
		bottomCurtainParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1230);
		bottomCurtain.setLayoutParams(bottomCurtainParams);
		bottomCurtain.setPadding(padding, 0, padding, 0);
	}

	public void setBottomCurtainText1(String text) {
		bottomCurtainText1.setText(text);
	}

	public void setBottomCurtainText2(String text) {
		bottomCurtainText2.setText(text);
	}

	public void setGestureListener(GestureDetector.OnGestureListener gl) {
		gestureDetector = new GestureDetector(context, gl);
	}

	public void setHorizontalImagePadding(int padding) {
		this.horizontalImagePadding = padding;
	}

	/**
	 * Requires createGallery to have run first, because gallery is used below without a null
	 * check.
	 */
	public void setImages(List<ImageSource> images) {
		this.images = images;

		if (adapter == null) {
			adapter = new ImageSourceAdapter(this, context, images);
		} else {
			adapter.setImages(images);
		}
		adapter.notifyDataSetChanged();

		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		// With fling callbacks off, Gallery reports a selection only once a fling settles, so the
		// page indicator does not step through every image passed on the way.
		gallery.setCallbackDuringFling(false);
		// Returns to the first image, so the gallery and the indicator start together on a new
		// list.
		gallery.setSelection(0);
		gallery.setPadding(horizontalImagePadding, 0,
				horizontalImagePadding, 0);

		pageIndicator.setPageCount(adapter.getCount());
	}

}
