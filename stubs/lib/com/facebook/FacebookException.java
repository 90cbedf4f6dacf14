// Stand-in for Facebook SDK 3.x com.facebook.FacebookException (sign-in service, not rebuilt).
package com.facebook;

/** A failure reported by the SDK stand-in. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
