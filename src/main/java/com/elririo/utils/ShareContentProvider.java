/*
 * Lists the channel methods every implementation must supply. The default short-named methods only
 * forward, so overriding shareOnFacebook also changes what shareFacebook does.
 */
package com.elririo.utils;

/**
 * Shares one item (a store item, a media item) on Facebook, on Twitter, by email or by SMS.
 * The short names are the same actions under the names some screens call.
 */
public interface ShareContentProvider {
    void shareOnFacebook();

    void shareOnTwitter();

    void shareByEmail();

    void shareBySms();

    default void shareFacebook() {
        shareOnFacebook();
    }

    default void shareTwitter() {
        shareOnTwitter();
    }

    default void shareEmail() {
        shareByEmail();
    }

    default void shareSms() {
        shareBySms();
    }
}
