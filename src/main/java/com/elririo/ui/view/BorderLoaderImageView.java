/*
 * Loads an image like LoaderImageView, with a radius of 8 by default and a border that can be
 * toggled on the shown image. The radius, border width and color all go into the cache key, and a
 * successful load is handed to the handler as a LoadedImageRunnable. setBordered swaps the shown
 * drawable for a bordered copy and keeps the original to put back. A cache delegate is told after
 * each image is shown.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.elririo.services.ServiceTask;
import com.elririo.utils.BitmapUtils;
import com.elririo.utils.RecyclingBitmapDrawable;

import java.util.Arrays;

public class BorderLoaderImageView extends LoaderImageView {

	// drawable of bitmap to be able to drawn for adding border
	private BitmapDrawable previousDrawable;

	/**
	 * Border color and width feed only the cache key; changing them affects keys built afterward
	 * and does not redraw the image.
	 */
	int	borderColor			= Color.LTGRAY;
	int	borderRatio			= 3;

	private ImageCacheDelegate cacheDelegate;

	private boolean showPlaceholder			= false;
	private boolean isBordered				= false;

	public BorderLoaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 8;
	}

	@Override
	protected String buildCacheKey(String imageUrl)
	{				
		//adding radius and border props to original cache key, so a bordered image
		// does not share its key with the same image without border
		String key = BitmapUtils.addParameters(
					imageUrl,
					Arrays.asList( "radius", "borderWidth", "borderColor" ),
					Arrays.asList( String.valueOf( radius ), String.valueOf( borderRatio ), String.valueOf( borderColor ) )
				);
		
		return key;
	}

	@Override
	public void showImageViews(){ 	
		imageView.setVisibility( View.VISIBLE );
		// While showPlaceholder is set, the progress bar stays visible beside the image.
		if( !showPlaceholder ){
			progressBar.setVisibility( View.GONE );
		}
	}

	@Override
	public void onRequestSuccess( ServiceTask task, Object result ) {
		// Clears the pending request before posting the result to the handler for display.
		loadRequest = null;
		handler.post( new LoadedImageRunnable(this, result ) );
	}
	
	@Override
	protected void onImageShown() {
		if( cacheDelegate != null ){
			cacheDelegate.onItemLoaded(); 
		}

	}
	
	public void setBordered(boolean isBordered) {
		if(isBordered) {
			// If the image is already bordered, returning here keeps previousDrawable pointing at
			// the unbordered original instead of the bordered copy.
			if(this.isBordered) {
				return;
			}
			// store current drawable
			previousDrawable = (BitmapDrawable)imageView.getDrawable();
			// The kept drawable is marked as displayed while it is set aside, and unmarked again
			// when it is restored below.
			if(previousDrawable instanceof RecyclingBitmapDrawable){
				((RecyclingBitmapDrawable) previousDrawable).setIsDisplayed(true);
			}
			// adding border for current drawable
			Bitmap borderedBitmap = BitmapUtils.addBorder(this.getImage());
			this.setImageBitmap(borderedBitmap);
			this.isBordered = true;
		} else {
			// way back to old bitmap if image border has been set
			if(previousDrawable != null) {
				this.setImageDrawable(previousDrawable);
				if(previousDrawable instanceof RecyclingBitmapDrawable) {
					((RecyclingBitmapDrawable) previousDrawable).setIsDisplayed(false);
				}
				previousDrawable = null;
			}
			this.isBordered = false;
		}
	}

	public boolean isBordered() {
		return isBordered;
	}

	public void setBorderColor( int borderColor ){
		this.borderColor = borderColor;
	}
	
	public void setBorderRatio( int borderRatio ){
		this.borderRatio = borderRatio;
	}

	public void setCacheDelegate( ImageCacheDelegate cacheDelegate ){
		this.cacheDelegate = cacheDelegate;
	}
	
	public void setRadius( int radius ){
		this.radius = radius;
	}
}
