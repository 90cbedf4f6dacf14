/*
 * A plain enum with three constants and no state or behavior of its own.
 */
package com.elririo.services;

/**
 * What an InteractivityService does with a post; each mode is the last segment of its endpoint.
 */
public enum InteractivityMode {
    LIKE,
    SHARE,
    COMMENT
}
