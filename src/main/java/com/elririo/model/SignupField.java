/*
 * Describes one sign-up form field: its type, texts and id, whether it is optional, editable or
 * required for loyalty, and its validation patterns.
 */
package com.elririo.model;

import java.io.Serializable;
import java.util.List;

public interface SignupField extends Serializable {

	public SignupFieldType getType();
	public String getLabel();
	public String getHintText();
	public String getInstructionText();
	public String getId();
	public boolean isOptional();
	public boolean isRequiredForLoyalty();
	public boolean isEditable();
    public List<SignupFieldPattern> getPatterns();
}
