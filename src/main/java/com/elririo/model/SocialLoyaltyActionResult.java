/*
 * Contract for the server's reply to a reported action: a message and points.
 */
package com.elririo.model;

/**
 * Result of reporting a social loyalty action: points earned and a message.
 */
public interface SocialLoyaltyActionResult {

	String getMessage();

	int getPoints();
}
