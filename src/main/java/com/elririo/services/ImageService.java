package com.elririo.services;

import android.graphics.Bitmap;

import com.elririo.utils.BitmapUtils;
import com.elririo.utils.DataCache;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;
import com.elririo.utils.settings.SettingsManager;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;

/**
 * Gets the PNG bytes of the image at the given URI.
 * 
 * <p>
 * The image request will be moved to the appropriate execution pool to avoid making http calls on the UI thread as well
 * as provide networking threads for prioritized work.
 * </p>
 * <p>
 * The image will efficiently be written to and read from the cache.
 * </p>
 */
public class ImageService extends BaseHttpTask {

    private String url;
    private int maxWidth = 0;
    private boolean forceNetwork = false;

    /**
     * Default constructor
     */
    public ImageService() {
    }

    @Override
    protected final void execute() {
        if (StringUtils.isEmpty(url)) {
            // An empty or null URL fails before the request is registered or any cache or network
            // access happens.
            notifyError(new Exception("Empty image URL"));
            return;
        }
        DataCache.getInstance().registerRequest(this);
        // Trimmed before keying and fetching, so URLs that differ only in surrounding whitespace
        // share one cache entry.
        url = url.trim();
        CacheManager manager = CacheManager.getInstance();
        byte[] data = null;
        if (!forceNetwork) {
            // The key combines URL and maxWidth, so each requested width is cached separately.
            String cacheKey = CacheManager.makeKey(url, maxWidth);
            data = manager.readEntry(cacheKey, SettingsManager.getInstance().getImageCacheTimeout());
        }
        if (data != null) {
            notifySuccess(data);
            return;
        }
        try {
            if (data == null) {
                data = fetchMap(url, null);
            }
        } catch (Exception e) {
            // A fetch failure is reported here. data stays null, and the check below then stops
            // processing.
            notifyError(e);
        }
        if (data == null) {
            return;
        }
        // Decoding checks that the bytes are an image and makes scaling possible. Bytes that do
        // not decode are reported as an error.
        Bitmap bmp = BitmapUtils.decodeBitmap(AppStateManager.getInstance().getApplicationContext(), data);
        if (bmp == null) {
            notifyError(new Exception("Unrecognized image format"));
            return;
        }
        Bitmap scaledBmp = bmp;
        if (maxWidth > 0) {
            scaledBmp = BitmapUtils.scaleBitmap(bmp, maxWidth);
            // The original bitmap is recycled only when scaling produced a new one. Recycling the
            // same object would invalidate scaledBmp before it is compressed.
            if (scaledBmp != bmp) {
                BitmapUtils.recycleBitmap(bmp);
            }
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The cache and listeners always receive PNG bytes, whatever the source format was.
        scaledBmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        // Only the encoded bytes are kept after this point, so the bitmap's memory is released
        // right away.
        BitmapUtils.recycleBitmap(scaledBmp);
        manager.writeEntry(os.toByteArray(), CacheManager.makeKey(url, maxWidth));
        notifySuccess(os.toByteArray());
    }

    /**
     * Loads the cached bytes from the cache file for a specific url.
     * 
     * @param url
     *            the url
     */
    public static byte[] loadBytes(String url) {
        byte[] data = null;
        // Returns null for a null URL, and also when the entry is missing or older than the image
        // timeout.
        if (url == null) {
            return data;
        }
        CacheManager manager = CacheManager.getInstance();
        data = manager.readEntry(CacheManager.keyFor(url), SettingsManager.getInstance().getImageCacheTimeout());
        return data;
    }

    /**
     * 
     * sets a maximum width for the resized image
     * 
     * @param maxWidth
     *            the maximum width, 0 = unbounded
     */
    public void setMaxWidth(int maxWidth) {
        // Zero and negative widths are both stored as 0, which means the image is not scaled.
        this.maxWidth = maxWidth > 0 ? maxWidth : 0;
    }

    /**
     * sets the URL used to grab the image
     * 
     * @param url
     *            the url of the image to get
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Forces a network fetch, skipping any cached copy.
     */
    @Override
    public void setRetryable(boolean retryable) {
        // Here the retryable flag means "skip the cache read and fetch from the network".
        this.forceNetwork = retryable;
    }

    /**
     * gets the url of the image being loaded
     * 
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    @Override
    protected ExecutorService getExecutor() {
        // Secondary-pool images go to the single-thread background pool. All others share the
        // five-thread worker pool.
        return isSecondaryPool() ? ServiceFactory.getInstance().getBackgroundPool() : ServiceFactory.getInstance()
                .getWorkerPool();
    }
}
