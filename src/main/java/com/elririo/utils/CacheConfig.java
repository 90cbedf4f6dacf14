/*
 * Cache settings that default to enabled, at BitmapMemoryCache.cacheSize kilobytes.
 */
package com.elririo.utils;

public class CacheConfig {
    public boolean enabled;
    public int cacheSize;

    public CacheConfig() {
        cacheSize = BitmapMemoryCache.cacheSize;
        enabled = true;
    }
}
