/*
 * A validation regex for a sign-up field, paired with its error message.
 */
package com.elririo.model;

import java.io.Serializable;

public interface SignupFieldPattern extends Serializable {
	public String getRegex();
	public String getErrorMessage();
}
