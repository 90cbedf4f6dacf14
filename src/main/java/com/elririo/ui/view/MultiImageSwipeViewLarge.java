/*
 * Large variant of the image swiper: a LargeSwipeGallery with no spacing and no fading edges, and
 * a caption bar that stays hidden unless there is more than one image. Unlike MultiImageSwipeView,
 * createGallery sets no adapter. Each setImages call builds a fresh LargeImageSourceAdapter over
 * the list and installs it, then selects the first item and resets the inherited page indicator's
 * count. Clicks and settled selections move the indicator to the chosen position. createGallery
 * and buildBottomCurtain must both run before setImages, which uses the gallery and the curtain
 * without null checks.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Color;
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

import java.util.List;

public class MultiImageSwipeViewLarge extends SwipeViewBase implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	Gallery gallery;

	private List<ImageSource> images;
	private LargeImageSourceAdapter adapter;
	private LinearLayout bottomCurtain;
	private TextView bottomCurtainText1, bottomCurtainText2;

	GestureDetector gestureDetector;

	private int horizontalImagePadding;

	public MultiImageSwipeViewLarge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiImageSwipeViewLarge(Context context) {
		super(context);
	}

	public MultiImageSwipeViewLarge(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View createGallery(Context context) {
		// The gallery is built only on the first call. Its margins use horizontalImagePadding as
		// it stands then, so set the padding before this runs.
		if (gallery == null) {

			gallery = new LargeSwipeGallery(this, context);

			gallery.setSpacing(0);

			gallery.setHorizontalFadingEdgeEnabled(false);
			gallery.setVerticalFadingEdgeEnabled(false);

			gallery.setUnselectedAlpha(1.0f);

			RelativeLayout.LayoutParams galleryParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			galleryParams.setMargins(horizontalImagePadding, 0,
					horizontalImagePadding, 0);
			gallery.setLayoutParams(galleryParams);

			ViewTreeObserver vto = gallery.getViewTreeObserver();
			if (vto.isAlive()) {
				vto.addOnGlobalLayoutListener(new LargeSwipeViewLayoutListener(this));
			}
		}

		return gallery;
	}

	@Override
	protected void buildBottomCurtain() {
		bottomCurtain = new LinearLayout(context);
		bottomCurtain.setBackgroundColor(Color.parseColor("#B3f8f7f6"));
		bottomCurtain.setOrientation(LinearLayout.VERTICAL);

		// The caption texts get no styling here; callers can style them through
		// getBottomCurtainText1 and getBottomCurtainText2.
		bottomCurtainText1 = new TextView(context);

		bottomCurtainText2 = new TextView(context);
		bottomCurtain.addView(bottomCurtainText1);
		bottomCurtain.addView(bottomCurtainText2);

		RelativeLayout.LayoutParams bottomCurtainParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						30, getResources().getDisplayMetrics()));
		bottomCurtainParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1230);
		bottomCurtain.setLayoutParams(bottomCurtainParams);
		bottomCurtain.setGravity(Gravity.CENTER_VERTICAL);
		// Hidden until setImages finds more than one image.
		bottomCurtain.setVisibility(View.GONE);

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
		// Objects that are not a SpinnerAdapter are ignored. The page count is updated even when
		// no gallery exists yet.
		if (obj instanceof SpinnerAdapter) {
			if (gallery != null) {
				gallery.setAdapter((SpinnerAdapter) obj);
			}
			pageIndicator.setPageCount(((SpinnerAdapter) obj).getCount());
		}
	}

	/**
	 * Must follow buildBottomCurtain. It swaps in fresh layout parameters with the same 30dp
	 * height used at build time, and pads only the left and right sides.
	 */
	public void setBottomCurtainPadding(int padding) {
		RelativeLayout.LayoutParams bottomCurtainParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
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

	public void setImages(List<ImageSource> images) {
		this.images = images;

		// A new adapter is made on every call, so the gallery never keeps items from a previous
		// list.
		adapter = new LargeImageSourceAdapter(this, context, images);

		gallery.setAdapter(adapter);

		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		// Selection is reported only after a fling settles, so the indicator jumps once to the
		// final image.
		gallery.setCallbackDuringFling(false);
		gallery.setSelection(0);
		gallery.setPadding(horizontalImagePadding, 0,
				horizontalImagePadding, 0);

		pageIndicator.setPageCount(adapter.getCount());
		
		// A null list, an empty list or a single image hides the curtain; two or more images show
		// it.
		if (images != null && images.size() > 1)
			bottomCurtain.setVisibility(View.VISIBLE);
		else
			bottomCurtain.setVisibility(View.GONE);

	}
}
