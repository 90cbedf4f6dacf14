package com.elririo.utils;

import android.graphics.drawable.BitmapDrawable;

class SizedBitmapCache extends android.support.v4.util.LruCache<String, BitmapDrawable> {

    final BitmapMemoryCache owner;

    SizedBitmapCache(BitmapMemoryCache owner, int cacheSize) {
        super(cacheSize);
        this.owner = owner;
    }

    /**
     * Rounds bytes down to KB with a minimum of 1, so small bitmaps still use budget. 1500 bytes
     * counts as 1, and 500 bytes also counts as 1, not 0.
     */
    protected int computeSize(String key, BitmapDrawable bf) {
        int sizeBytes = BitmapMemoryCache.sizeOf(bf);
        int sizeKb = sizeBytes / 1024;
        return sizeKb == 0 ? 1 : sizeKb;
    }

    // Called when an entry leaves the cache
    @Override
    protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
        // Reverses the setIsCached(true) set in putBitmap, so that each stored recycling drawable
        // is released once.
        if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
            ((RecyclingBitmapDrawable) oldValue).setIsCached(false);
        }
    }

    // Size of an entry in kilobytes
    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        return computeSize(key, value);
    }

}
