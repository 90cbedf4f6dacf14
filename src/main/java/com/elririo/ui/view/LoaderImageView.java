/*
 * Displays an image loaded from a URL, with a progress spinner, an in-memory cache and a fallback
 * no-image picture. setImage cancels any pending work, then shows the fallback for an empty URL,
 * shows a cached drawable keyed by URL plus radius, or starts an ImageService request. The
 * request's callbacks reach the view through a Handler, either as numbered messages or as a posted
 * ImageDecodeRunnable. The no-image bitmap is decoded once and shared by all instances through a
 * static field.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elririo.services.ServiceListener;
import com.elririo.services.ServiceTask;
import com.elririo.services.ServiceFactory;
import com.elririo.services.ImageService;
import com.elririo.ui.DrawableResources;
import com.elririo.utils.BitmapMemoryCache;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.RecyclingBitmapDrawable;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.SettingsManager;

import java.util.Arrays;
import java.util.List;

public class LoaderImageView extends RelativeLayout implements ServiceListener {

	protected ContentImageView imageView;
	protected String imageUrl;
	/**
	 * Shared by every instance and decoded only on the first init.
	 */
	private static BitmapDrawable noImageDrawable;
	protected Context context;
	/**
	 * When set, replaces the shared no-image drawable wherever getNoImageDrawable and
	 * isCurrentDrawable look for the fallback.
	 */
	private BitmapDrawable defaultDrawable = null;
	protected BitmapDrawable currentDrawable;
	protected ProgressBar progressBar;
	protected ImageLoadListener loadDelegate;
	protected LoaderImageView$LOADING_INDICATOR loadingIndicator = LoaderImageView$LOADING_INDICATOR.SPINNER;
	protected ImageService loadRequest;
	/**
	 * Clamped to zero or more by setImage. It is part of the cache key, so rounded and unrounded
	 * versions of one URL are cached separately.
	 */
	protected int radius = 0;
	protected final Handler handler = new Handler(new LoaderImageHandler(this));
	/**
	 * Fixed at construction; true makes init create a TouchControlImageView instead of a
	 * ContentImageView.
	 */
	private boolean useAlternateView = false;
	private boolean needAdjustScaleType = false;

	public LoaderImageView(Context context, AttributeSet attr) {
		this(context, attr, false);
	}

	public LoaderImageView(Context context, AttributeSet attr,
			boolean touchControlVersion) {
		super(context, attr);
		useAlternateView = touchControlVersion;
		// An "image" attribute with no namespace supplies the initial URL.
		String attribute = attr.getAttributeValue(null, "image");
		if (attribute != null) {
			init(context, attribute);
		} else {
			init(context, null);
		}
	}

	public LoaderImageView(Context context, String url) {
		this(context, url, false);
	}

	public LoaderImageView(Context context, String url, boolean touchControlVersion) {
		super(context);
		useAlternateView = touchControlVersion;
		init(context, url);
	}

	private void init(Context context, String url) {
		if (noImageDrawable == null) {
			noImageDrawable = toDrawable(BitmapUtils.decodeResource(getResources(), DrawableResources.noimage_icon));
		}

		setGravity(Gravity.CENTER);
		this.context = context;
		if (useAlternateView) {
			imageView = new TouchControlImageView(this.context);
		} else {
			imageView = new ContentImageView(this.context);
		}
		
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(this.context);
		// The progress bar is a fixed 40x40 box centered over the image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(40,
				40);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(params);
		progressBar.setIndeterminate(true);

		// The image view is added before the progress bar, so the bar draws on top of it.
		addView(imageView);
		addView(progressBar);
		if (StringUtils.isNotEmpty(url)) {
			setImage(url, 0);
		}
	}

	/**
	 * Returns true for null or for the fallback drawable (the default one if set, otherwise the
	 * shared no-image one). setImageDrawable skips caching whenever this is true, so fallbacks
	 * never enter the cache under a URL.
	 */
	private boolean isCurrentDrawable(BitmapDrawable drawable) {
		if (drawable != null) {
			if (defaultDrawable != null) {
				return defaultDrawable == drawable;
			} else if (noImageDrawable != null) {
				return noImageDrawable == drawable;
			} else {
				return false;
			}
		}
		return true;
	}

	protected Bitmap decodeBitmap(byte[] data) {
		if (data == null) {
			return null;
		}
		// Layout params give the target size, e.g. 200x150 decodes a sampled bitmap for that size.
		// MATCH_PARENT and WRAP_CONTENT are negative, so they, like missing params, decode at full
		// size.
		int maxRequestedWidth = 0, maxRequestedHeight = 0;
		if (getLayoutParams() != null) {
			maxRequestedWidth = getLayoutParams().width;
			maxRequestedHeight = getLayoutParams().height;
		}

		return (maxRequestedWidth > 0 && maxRequestedHeight > 0) ? BitmapUtils.decodeSampledBitmap(
				data, maxRequestedWidth, maxRequestedHeight) : BitmapUtils.decodeByteArray(data, 0,
				data.length);
	}

	protected BitmapDrawable toDrawable(Bitmap bitmap) {
		// Before Honeycomb the recycling subclass is used, so releaseDrawable can mark it as no
		// longer displayed.
		if (SettingsManager.getInstance().isHoneycombOrLater()) {
			return new BitmapDrawable(getResources(), bitmap);
		} else {
			return new RecyclingBitmapDrawable(getResources(), bitmap);
		}
	}

	protected String buildCacheKey(String url) {
		// With radius 8, the key is the URL with a "radius" parameter of 8 appended by
		// BitmapUtils.
		final List<String> keyParts = Arrays.asList("radius");
		final List<String> values = Arrays.asList(String.valueOf(radius));
		return BitmapUtils.appendParameters(url, keyParts, values);
	}

	public void showImageViews() {
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onRequestError(ServiceTask loadRequest, Exception e) {
		// Cleared first, so a later cancelLoad does not cancel a task that has already finished.
		this.loadRequest = null;
		// message 1: show the no-image drawable
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onRequestSuccess(ServiceTask loadRequest, Object result) {
		this.loadRequest = null;
		// Decoding runs in a runnable posted to the handler, not inside this callback.
		handler.post(new ImageDecodeRunnable(this, result));
	}

	public void setImage(String url, int radius) {
		// Stops the old request and removes queued messages 0 and 1 before the new URL is
		// recorded.
		cancelLoad();
		this.imageUrl = url;
		// Negative radius becomes 0.
		this.radius = radius > 0 ? radius : 0;
		currentDrawable = null;
		if (StringUtils.isEmpty(this.imageUrl)) {
			showNoImage();
		} else {
			if (!loadFromCache(imageUrl)) {
				startNetworkLoad();
			}
		}
	}

	/**
	 * to adjust the bitmap scaleType by portrait and landscape modes
	 */
	protected void adjustScaleType(Bitmap bitmap) {
		if (needAdjustScaleType && bitmap != null && imageView != null) {
			// Portrait or square bitmaps are fitted centered; landscape ones are fitted to the
			// start.
			if (bitmap.getHeight() >= bitmap.getWidth()) {
				imageView.setScaleType(ScaleType.FIT_CENTER);
			} else {
				imageView.setScaleType(ScaleType.FIT_START);
			}
		}
	}

	protected boolean loadFromCache(String url) {
		if (!StringUtils.isEmpty(url)) {
			final BitmapDrawable drawable = BitmapMemoryCache.getInstance()
					.getBitmap(buildCacheKey(url));
			if (drawable != null) {
				// On a cache hit, display, onImageShown and the delegate callback all happen
				// synchronously inside setImage.
				imageView.setImageDrawable(drawable);
				adjustScaleType(drawable.getBitmap());
				showImageViews();
				onImageShown();
				if (loadDelegate != null) {
					loadDelegate.onImageLoaded();
				}
				return true;
			}
		}
		return false;
	}

	public void reset() {
		cancelLoad();
		releaseDrawable();
	}

	protected void applyLoadingIndicator() {
		// SPINNER always hides the image. NO_SPINNER_IF_IMAGE_PRESENT keeps an already shown
		// drawable visible instead. DEFAULT_IMAGE shows the fallback with no spinner.
		switch (loadingIndicator) {
		case SPINNER:
			progressBar.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			break;
		case NO_SPINNER_IF_IMAGE_PRESENT:
			if (imageView.getDrawable() != null) {
				imageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
			}
			break;
		case DEFAULT_IMAGE:
			imageView.setImageDrawable(getNoImageDrawable());
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	protected void showNoImage() {
		// Without a radius the fallback is shown directly. With a radius, each call makes a new
		// rounded copy and keeps it in currentDrawable, so releaseDrawable can release it.
		if (radius <= 0) {
			imageView.setImageDrawable(getNoImageDrawable());
			showImageViews();
		} else {
			// round the noimage logo
			currentDrawable = toDrawable(BitmapUtils.roundCorners(
					getNoImageDrawable().getBitmap(), radius));
			setImageDrawable(currentDrawable);
		}
		if (loadDelegate != null) {
			loadDelegate.onImageLoaded();
		}
	}

	public Bitmap getImage() {
		if (imageView != null && imageView.getDrawable() != null) {
			// Assumes the image view holds a BitmapDrawable, since the cast would otherwise fail.
			return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		} else {
			return null;
		}
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public ImageView getImageView() {
		return imageView;
	}

	protected BitmapDrawable getNoImageDrawable() {
		return defaultDrawable != null ? defaultDrawable : noImageDrawable;
	}

	protected void startNetworkLoad() {
		applyLoadingIndicator();
		// Each load creates a fresh request with this view as its listener.
		loadRequest = ServiceFactory.getInstance().createImageService();
		loadRequest.setUrl(imageUrl);
		loadRequest.setMaxWidth(0);
		loadRequest.setListener(this);
		loadRequest.start();
	}

	public void cancelLoad() {
		// Removes queued messages 0 and 1, then cancels and forgets any active request.
		handler.removeMessages(0);
		handler.removeMessages(1);
		if (loadRequest != null) {
			loadRequest.cancel();
			loadRequest = null;
		}
	}

	public void releaseDrawable() {
		if (currentDrawable != null) {
			// Only a recycling drawable is told it is no longer displayed; the reference is
			// dropped in every case.
			if (currentDrawable instanceof RecyclingBitmapDrawable) {
				((RecyclingBitmapDrawable) currentDrawable).setIsDisplayed(false);
			}
		}
		currentDrawable = null;
	}

	/**
	 * Override this method in subclass to do things after image is shown
	 */
	protected void onImageShown() {
	}

	public void setDefaultImageResource(int resId) {
		// The cast requires resId to name a bitmap drawable.
		defaultDrawable = (BitmapDrawable) context.getResources().getDrawable(
				resId);
	}

	public void setImageBitmap(Bitmap bitmap) {
		// Clearing imageUrl keeps setImageDrawable from caching this bitmap under an earlier URL.
		imageUrl = null;
		currentDrawable = toDrawable(bitmap);
		// message 0: show the current drawable
		handler.sendEmptyMessage(0);
	}

	protected void setImageDrawable(BitmapDrawable drawable) {
		// A drawable for a real URL is cached under the URL-plus-radius key, while fallback
		// drawables are not.
		if (StringUtils.isNotEmpty(imageUrl) && !isCurrentDrawable(drawable)) {
			BitmapMemoryCache.getInstance().putBitmap(buildCacheKey(imageUrl),
					drawable);
		}
		imageView.setImageDrawable(drawable);
		// drawable must be non-null here.
		adjustScaleType(drawable.getBitmap());
		showImageViews();
	}

	public void setImageLoadDelegate(ImageLoadListener listener) {
		loadDelegate = listener;
	}

	public void setLoadingIndicatorOption(LoaderImageView$LOADING_INDICATOR style) {
		loadingIndicator = style;
	}

	/**
	 * 
	 * @param needAdjust
	 *            whether need to adjust the scaleType or not
	 */
	public void setNeedAdjustScaleType(boolean needAdjust) {
		needAdjustScaleType = needAdjust;
	}

	public void setScaleType(ScaleType scaleType) {
		if (imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

}
