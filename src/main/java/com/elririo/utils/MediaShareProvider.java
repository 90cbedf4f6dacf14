/*
 * Replaces only the link hook, so every ShareHelper channel (tweet, SMS, email, Facebook) carries
 * the media's URL; a missing item or URL gives an empty link.
 */
package com.elririo.utils;

import android.app.Activity;

import com.elririo.model.store.StoreItem;

/**
 * Shares the media (video, audio) item that the media player shows: the link is the media's own
 * address.
 */
public class MediaShareProvider extends ShareHelper {

    public MediaShareProvider(Activity activity, StoreItem item) {
        super(activity, item);
    }

    @Override
    protected String getItemLink() {
        return item != null ? StringUtils.emptyIfNull(item.getUrl()) : "";
    }
}
