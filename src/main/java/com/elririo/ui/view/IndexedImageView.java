/*
 * An image page for a SwipeView that loads a Media item and reports its paging state.
 * setImageDrawable(Media) cancels the running load, then tries the primary URL from cache and
 * falls back to the backup URL and a network load. While a network load of the primary URL is
 * pending, touch on the inner TouchControlImageView is off; onRequestSuccess turns it back on.
 * Errors post a retry runnable to the handler. canScrollBackward, canScrollForward and isPanning
 * delegate to the inner TouchControlImageView and report false for any other image view type.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.elririo.model.Media;
import com.elririo.services.ServiceTask;
import com.elririo.ui.container.ContainedItem;
import com.elririo.ui.container.SwipeView;
import com.elririo.utils.StringUtils;

/**
 * This shows a single image on a given index. Should be added to a SwipeView.
 *
 */
public class IndexedImageView extends LoaderImageView implements ContainedItem
{
	private SwipeView container;
	private int index = -1;
	private ImageErrorListener photoLoadedListener;
	/**
	 * Holds the last cache lookup result for the backup image, or for the fallback URL.
	 * onImageShown calls the listener only while this is false, then sets it back to true.
	 */
	private boolean callbackPending = true;
	/**
	 * Created on the thread that builds the view, so posted runnables run on that thread's looper.
	 */
	private Handler handler2 = new Handler();
	boolean loaded = false;
	
	Media media;

	// -----------------------------------------------------------------------
	// Constructor

	public IndexedImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs, true);
	}

	public IndexedImageView(Context context, String urlPath)
	{
		super(context, urlPath, true);
	}

	// -----------------------------------------------------------------------
	// Loader operations

	@Override
	public void onRequestError(ServiceTask task, Exception exception)
	{
		// The retry is posted rather than run inline, so it runs later on the handler's thread
		// instead of inside the request callback.
		handler2.post(new NoImageRetryRunnable(this));
	}

	@Override
	public void onRequestSuccess(ServiceTask task, Object object)
	{
		((TouchControlImageView) imageView).setOnTouchListenerEnabled(true);
		// The base class handles the loaded result after touch has been re-enabled.
		super.onRequestSuccess(task, object);
	}

	// -----------------------------------------------------------------------
	// Properties

	@Override
	public boolean canScrollBackward()
	{
		if (getImageView() instanceof TouchControlImageView)
		{
			TouchControlImageView iv = (TouchControlImageView) (getImageView());
			return iv.canScrollBackward();
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean canScrollForward()
	{
		if (getImageView() instanceof TouchControlImageView)
		{
			TouchControlImageView iv = (TouchControlImageView) (getImageView());
			return iv.canScrollForward();
		}
		else
		{
			return false;
		}
	}
	
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	protected void applyLoadingIndicator()
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The spinner is a square a quarter of the screen's shorter side; for example, a 1080 by
		// 1920 display gives 270 pixels.
		int size = Math.min(display.getWidth(), display.getHeight()) / 4;
		progressBar.getLayoutParams().width = size;
		progressBar.getLayoutParams().height = size;
		progressBar.setVisibility(VISIBLE);
	}

	/**
	 * @return the container
	 */
	public SwipeView getContainer()
	{
		return container;
	}

	@Override
	public int getIndex()
	{
		return index;
	}

	@Override
	public boolean isPanning()
	{
		if (getImageView() instanceof TouchControlImageView)
		{
			TouchControlImageView iv = (TouchControlImageView) (getImageView());
			return iv.isPanning();
		}
		else
		{
			return false;
		}
	}

	@Override
	protected void onImageShown()
	{
		if (photoLoadedListener != null)
		{
			// The listener's onImageError fires only when callbackPending is false. The flag is
			// then reset to true, so a later display does not fire it again unless a new load
			// clears it.
			if (!callbackPending)
			{
				photoLoadedListener.onImageError(this);
			}
			callbackPending = true;
		}
	}

	/**
	 * @param container
	 *            the container to set
	 */
	public void setContainer(SwipeView container)
	{
		this.container = container;
	}

	@Override
	public void setImageDrawable(BitmapDrawable imageDrawable)
	{
		int width = 0;
		int height = 0;

		// Layout params can be absent before the view is placed in a parent.
		if (getLayoutParams() != null)
		{
			width = this.getLayoutParams().width;
			height = this.getLayoutParams().height;
		}

		// With a positive width and height, for example 300 by 200, the bitmap is resized to
		// exactly that size without filtering. MATCH_PARENT and WRAP_CONTENT are negative, so they
		// leave the drawable as given.
		if (width > 0 && height > 0)
		{
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(imageDrawable.getBitmap(), width, height, false);
			super.setImageDrawable(toDrawable(scaledBitmap));
		}
		else
		{
			super.setImageDrawable(imageDrawable);
		}
	}
	
	public void setImageDrawable(Media photo) {
		cancelLoad();
		media=photo;
		// A null photo only cancels the load and clears media; the image already shown stays.
		if(photo!=null){
			imageUrl = photo.getUrl();
	        String backupImage = photo.getBackupUrl();
	        // With no primary URL, the backup is tried from cache, and only a cache miss makes it
	        // imageUrl for a network load. With neither URL, the no-image state is shown.
	        if (StringUtils.isEmpty(imageUrl))
	        {
	            if (StringUtils.isEmpty(backupImage))
	            {
	                showNoImage();
	            }
	            else
	            {
	                callbackPending = loadFromCache(backupImage);

	                if (!callbackPending)
	                {
	                    imageUrl = backupImage;
	                    startNetworkLoad();
	                }
	            }
	        }
	        else
	        {
	            // On a cache miss for the primary URL, touch is disabled until onRequestSuccess,
	            // the backup URL is tried from cache, and the primary URL is fetched from the
	            // network.
	            if (!loadFromCache(imageUrl))
	            {
	            	((TouchControlImageView)imageView).setOnTouchListenerEnabled(false);
	                callbackPending = loadFromCache(backupImage);
	                startNetworkLoad();
	            }
	        }			
		}
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(int index)
	{
		this.index = index;
	}

	/**
	 * @param photoLoadedListener
	 *            the photoLoadedListener to set
	 */
	public void setPhotoLoadedDelegate(ImageErrorListener photoLoadedListener)
	{
		this.photoLoadedListener = photoLoadedListener;
	}

	public void setPreviewImage(Bitmap previewImage)
	{
		// Sets the bitmap directly on the inner image view without going through the loader, then
		// fits the scale type to it.
		imageView.setImageBitmap(previewImage);
		adjustScaleType(previewImage);
	}
}
