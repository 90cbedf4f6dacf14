/*
 * Signup field lists for new users and existing cardholders, plus the required new-user subset.
 */
package com.elririo.model;

import java.io.Serializable;
import java.util.List;

public interface AccountFields extends Serializable {
	
	public List<SignupField> getNewUserFields();
	public List<SignupField> getExistingUserFields();
	public List<SignupField> getNewUserRequiredFields();

}
