/*
 * Process-wide in-memory bitmap cache. getInstance lazily creates one instance, whose default
 * CacheConfig builds a SizedBitmapCache capped at one eighth of the maximum heap, counted in
 * kilobytes. putBitmap marks recycling drawables as cached before storing them, and
 * SizedBitmapCache clears that mark when an entry leaves. When caching is disabled the cache stays
 * null, so getBitmap returns null and putBitmap does nothing.
 */
package com.elririo.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.elririo.utils.settings.SettingsManager;

public class BitmapMemoryCache {

    private static final int maxMemoryKb = (int)(Runtime.getRuntime().maxMemory() / 1024);

    /**
     * The budget is in kilobytes, and SizedBitmapCache also sizes its entries in kilobytes. A 64
     * MB heap gives maxMemoryKb 65536 and a cache of 8192 KB.
     */
    static final int cacheSize = maxMemoryKb / 8;

    private static BitmapMemoryCache instance = null;

    private android.support.v4.util.LruCache<String, BitmapDrawable> cache;
    private CacheConfig config = null;

    private BitmapMemoryCache() {
        applyConfig(new CacheConfig());
    }

    @TargetApi(12)
    public static int sizeOf(BitmapDrawable d) {
        Bitmap b = d.getBitmap();
        if (b==null)
            return 0;

        if (SettingsManager.getInstance().isHoneycombMr1OrLater()) {
            return b.getByteCount();
        }
        else {
            return b.getRowBytes() * b.getHeight();
        }
    }

    public static BitmapMemoryCache getInstance() {
        if (instance == null) {
            instance = new BitmapMemoryCache();
        }
        return instance;
    }

    @TargetApi(11)
    public static void configureOptions(BitmapFactory.Options options) {
        // No-op
    }

    private void applyConfig(CacheConfig cacheConfig) {
        config = cacheConfig;
        if (config.enabled) {
            cache = new SizedBitmapCache(this, config.cacheSize);
        }
    }

    public BitmapDrawable getBitmap(String location) {
        return (cache!=null ? cache.get(location) : null);
    }

    public void putBitmap(String location, BitmapDrawable bf) {
        if (location==null || bf==null || cache==null)
            return;

        // don't let recycling drawables get recycled while stored in the cache!
        if (RecyclingBitmapDrawable.class.isInstance(bf)) {
            ((RecyclingBitmapDrawable) bf).setIsCached(true);
        }

        cache.put(location, bf);
    }

}
