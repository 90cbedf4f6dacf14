/*
 * A signup field for picking a date, with a minimum age and year visibility.
 */
package com.elririo.model;

public interface DatePickerSignupField extends SignupField {
	public int getMinAge();

	public boolean isYearShown();


}
