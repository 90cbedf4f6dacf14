// Stand-in for Facebook SDK 3.x com.facebook.NonCachingTokenCachingStrategy (sign-in service, not rebuilt).
package com.facebook;

/** Marks a session whose token is never stored. */
public class NonCachingTokenCachingStrategy {
}
