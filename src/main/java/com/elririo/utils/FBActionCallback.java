/*
 * onSuccess receives a Session from checkSession and the dialog's Bundle from showFeed.
 */
package com.elririo.utils;

/**
 * Result of a Facebook action run by FBActionHelper (session check or login, feed dialog).
 */
public interface FBActionCallback {
    void onError(Exception e);

    void onSuccess(Object result);
}
