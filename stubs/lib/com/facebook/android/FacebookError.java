// Stand-in for Facebook SDK com.facebook.android.FacebookError (sign-in service, not rebuilt).
package com.facebook.android;

/** An error from the Facebook API. */
public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
