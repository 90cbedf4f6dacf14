// Stand-in for Facebook SDK 3.x com.facebook.AccessToken (sign-in service, not rebuilt): a token value.
package com.facebook;

import java.util.Date;
import java.util.List;

/** A stored token and its expiry. */
public final class AccessToken {
    private final String token;
    private final Date expires;

    private AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
            Date lastRefreshTime, Object accessTokenSource, List<String> permissions) {
        // Drops lastRefreshTime, source and permissions, which the Facebook SDK's token keeps.
        return new AccessToken(accessToken, expirationTime);
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }
}
