/*
 * Image view that loads a stacked photo and keys its cache on radius, border width and border
 * color.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elririo.services.ServiceTask;
import com.elririo.utils.BitmapUtils;

import java.util.Arrays;

/***
 * Loader image view for a stacked photo with a configurable border.
 ***/

public class StackedPhotoLoaderImageView extends LoaderImageView {
    private int stackLayer = 3;
    int borderColor = -1;
    int borderRatio = 32;

    public StackedPhotoLoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String buildCacheKey(String uri) {
        // The three values are appended as URI parameters, so changing radius, borderRatio or
        // borderColor gives a different cache entry.
        return BitmapUtils.addUriParameters(uri, Arrays.asList("radius", "borderWidth", "borderColor"), Arrays.asList(String.valueOf(radius), String.valueOf(this.borderRatio), String.valueOf(this.borderColor)));
    }

    @Override
    public void onRequestSuccess(ServiceTask loadTask, Object result) {
        // Clears the pending request, then posts the result to handler, where ImageLoadRunnable
        // applies it on that handler's thread.
        loadRequest = null;
        handler
                .post(new ImageLoadRunnable(this, result));
    }

    public void setBorderColor(int color)
    {
        this.borderColor = color;
    }

    public void setBorderRatio(int ratio){
        this.borderRatio = ratio;
    }

    public void setStackLayer(int stackLayer){
        this.stackLayer = stackLayer;
    }
}
