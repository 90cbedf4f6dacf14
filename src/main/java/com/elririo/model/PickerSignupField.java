/*
 * Signup field whose value is chosen from a list of options.
 */
package com.elririo.model;

import java.util.List;

public interface PickerSignupField extends SignupField {

	List<PickerSignupFieldOption> getOptions();

}
