/*
 * Adds nothing to ShareHelper except a constructor that takes an Activity, which ShareHelper's
 * Facebook path needs.
 */
package com.elririo.utils;

import android.app.Activity;

import com.elririo.model.store.StoreItem;

/**
 * Shares the store item shown in the in-app browser, with ShareHelper's store item texts.
 */
public class StoreItemShareContentProvider extends ShareHelper {

    public StoreItemShareContentProvider(Activity activity, StoreItem item) {
        super(activity, item);
    }
}
