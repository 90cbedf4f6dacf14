/*
 * Image view that can load an original image while remembering a separate preview URL. A failed
 * request for that preview URL takes its own path instead of the normal error handling.
 * loadPreview picks the URL to fetch, trying the cache first and the network second.
 * onRequestError compares the failed task's URL with the stored previewKey.
 */
package com.elririo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.elririo.services.ImageService;
import com.elririo.services.ServiceTask;
import com.elririo.utils.StringUtils;

public class PreviewLoaderImageView extends LoaderImageView {
    String previewKey;

    public PreviewLoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PreviewLoaderImageView(Context context, String imageUrl) {
        super(context, imageUrl);
    }

    @Override
    public void onRequestError(ServiceTask completedTask, Exception e) {
        // Only a failure whose URL matches the remembered preview URL posts PreviewLoadedRunnable.
        // Every other failure goes to the base handler.
        if (StringUtils.isNotEmpty(previewKey) && StringUtils.isSameString(previewKey, ((ImageService) completedTask).getUrl())) {
            // The cast requires the view's context to be an Activity.
            Activity context = (Activity) this.context;
            context.runOnUiThread(new PreviewLoadedRunnable(this));
        } else {
            super.onRequestError(completedTask, e);
        }
    }

    public void loadPreview(String originalImageUrl, String previewImageUrl) {
        // Any earlier load is cancelled first, so its late result cannot replace the new one.
        cancelLoad();
        if (StringUtils.isEmpty(originalImageUrl) && StringUtils.isEmpty(previewImageUrl)) {
            showNoImage();
            return;
        }

        // When both URLs are given the original is fetched and the preview URL is kept only as
        // previewKey. A call with only a preview URL leaves previewKey from an earlier call
        // unchanged.
        if (StringUtils.isNotEmpty(originalImageUrl)) {
            imageUrl = originalImageUrl;
            this.previewKey = previewImageUrl;
            if (!loadFromCache(imageUrl)) {
                startNetworkLoad();
            }
        } else if (StringUtils.isNotEmpty(previewImageUrl)) {
            imageUrl = previewImageUrl;
            if (!loadFromCache(imageUrl)) {
                startNetworkLoad();
            }
        }
    }

}
