// Stand-in for Facebook SDK 3.x com.facebook.SessionLoginBehavior (sign-in service, not rebuilt).
package com.facebook;

/** How a login is shown; the stand-in shows none. */
public enum SessionLoginBehavior {
    /**
     * The SDK also has SSO_ONLY, which this stub lacks.
     */
    SSO_WITH_FALLBACK, SUPPRESS_SSO
}
