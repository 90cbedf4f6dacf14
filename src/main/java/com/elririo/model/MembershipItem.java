package com.elririo.model;

/**
 * An item of the user's membership (loyalty) list.
 */
public interface MembershipItem {
}
