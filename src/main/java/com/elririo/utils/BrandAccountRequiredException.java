/*
 * Checked exception that carries the server's JSON reply and the Facebook token out of a session
 * start or check, so the caller can go on into brand account setup instead of treating the reply
 * as a failure.
 */
package com.elririo.utils;

import org.json.JSONObject;

/**
 * Raised when the server answers a session start or check with "brand_account_required"; it keeps
 * the reply and the Facebook token so the brand account flow can go on from them.
 */
public class BrandAccountRequiredException extends Exception {
    private final JSONObject response;
    private final String facebookToken;

    public BrandAccountRequiredException(JSONObject response, String facebookToken) {
        super("brand_account_required");
        this.response = response;
        this.facebookToken = facebookToken;
    }

    public JSONObject getResponse() {
        return response;
    }

    public String getFacebookToken() {
        return facebookToken;
    }
}
