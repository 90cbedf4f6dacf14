package com.elririo.model;

import java.io.Serializable;

/**
 * An item of the user's membership (loyalty) list.
 */
public interface MembershipItem extends Serializable {
}
