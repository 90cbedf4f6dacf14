/*
 * Wraps the server's error object and uses its message field as the exception message.
 */
package com.elririo.utils;

import org.json.JSONObject;

/**
 * A server reply that carried an error object; the object holds "code", "type", "message" and
 * "inner_error".
 */
public class AlertServerException extends Exception {
    private final JSONObject errorJson;

    public AlertServerException(JSONObject errorJson) {
        // optString gives an empty string when the field is missing; a null object gives a null
        // message.
        super(errorJson != null ? errorJson.optString("message") : null);
        this.errorJson = errorJson;
    }

    public JSONObject getErrorJson() {
        return errorJson;
    }
}
