// Stand-in for Facebook SDK 3.x com.facebook.FacebookOperationCanceledException: a dialog the user cancelled.
package com.facebook;

/** Reported when a login or share dialog is cancelled. */
public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
