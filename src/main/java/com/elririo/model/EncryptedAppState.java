/*
 * Single shared instance holding three session strings and an expiry date. Callers reach it
 * through getInstance and use the plain setters and getters, and clear resets all four values to
 * null at once.
 */
package com.elririo.model;

import java.util.Date;

/**
 * Process-wide holder of the session values: first = session token from the server, second =
 * user session token, third = external session, and the session expiry date.
 */
public class EncryptedAppState {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static EncryptedAppState instance = new EncryptedAppState();

	private String first;
	private String second;
	private String third;
	private Date expiryDate;

	/**
	 * A private constructor keeps the static instance the only one.
	 */
	private EncryptedAppState() {
	}

	public static EncryptedAppState getInstance() {
		return instance;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes the stored expiry.
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * Forgets all values, as on logout.
	 */
	public void clear() {
		first = null;
		second = null;
		third = null;
		expiryDate = null;
	}
}
