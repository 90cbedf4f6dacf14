/*
 * Badge is the only constant; the ticket case has no value of its own.
 */
package com.elririo.model;

/**
 * Object whose pin code is verified (PincodeVerifyService): a badge, anything else is a ticket.
 */
public enum PincodeObjectType {
	Badge
}
