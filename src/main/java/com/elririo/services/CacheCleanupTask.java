/*
 * Trims the on-disk request cache at most once every seven days, using the last cleanup time kept
 * in AppStateManager. It reports success with a null result whether or not the cleanup ran.
 */
package com.elririo.services;

import com.elririo.utils.settings.AppStateManager;

import java.io.File;

public class CacheCleanupTask extends BaseHttpTask {

    CacheCleanupTask() {
    }

    @Override
    protected void execute() {
        long currentTime = System.currentTimeMillis();
        // Runs at most once a week; deletes entries older than 30 days once the cache exceeds 40 MB
        if (AppStateManager.getInstance().getLastCacheCleanupTime() < currentTime - 604800000L) {
            // Only regular files count toward the total. The limit is 40 * 1024 * 1024 =
            // 41,943,040 bytes.
            long totalSize = 0;
            File[] cacheFiles = CacheManager.getInstance().listEntries();
            for (File cacheFile : cacheFiles) {
                if (cacheFile.isFile()) {
                    totalSize += cacheFile.length();
                }
            }

            if (totalSize > 40 * 1024 * 1024) {
                for (File cacheFile : cacheFiles) {
                    // Files newer than 30 days stay, even if the total is still over the limit
                    // afterwards.
                    if (cacheFile.lastModified() < currentTime - 2592000000L) {
                        cacheFile.delete();
                    }
                }
            }

            // The time is stored even when nothing was deleted, so the next cleanup waits another
            // week.
            AppStateManager.getInstance().setLastCacheCleanupTime(currentTime);
        }
        notifySuccess(null);
    }

    /**
     * The override has an empty body, so calls to set retrying have no effect on this task.
     */
    @Override
    public void setRetryable(boolean retryable) {
    }

}
