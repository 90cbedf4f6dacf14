/*
 * A selectable picker choice exposing a display label and an id.
 */
package com.elririo.model;

import java.io.Serializable;

public interface PickerSignupFieldOption extends Serializable {

	String getLabel();
	String getId();

}
