/*
 * Wraps a bitmap with counts of cache and display holders and recycles the bitmap once both counts
 * are at zero or below. A bitmap is only recycled after it has been displayed at least once and
 * while it is still valid. For example: cached (cache 1), shown (display 1), uncached (cache 0)
 * keeps it; hiding it (display 0) then recycles it. A drawable cached and uncached without ever
 * being shown is never recycled.
 */
package com.elririo.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int cacheRefCount = 0;
    private int displayRefCount = 0;
    /**
     * Set on the first display and never reset, so it records whether the bitmap was ever shown.
     */
    private boolean hasBeenDisplayed;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    // Recycles the bitmap once it is neither cached nor displayed any more
    private synchronized void recycleIfUnused() {
        if (this.cacheRefCount <= 0 && this.displayRefCount <= 0 && this.hasBeenDisplayed && this.hasValidBitmap()) {
            this.getBitmap().recycle();
        }

    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = this.getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Calls with true and false must be paired, since each false lowers the count by one.
     */
    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                this.displayRefCount++;
                this.hasBeenDisplayed = true;
            }
            else {
                this.displayRefCount--;
            }
        }

        // The check runs after the lock is released and takes it again on its own.
        this.recycleIfUnused();
    }

    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                this.cacheRefCount++;
            }
            else {
                this.cacheRefCount--;
            }
        }

        this.recycleIfUnused();
    }
}
