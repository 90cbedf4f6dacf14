/*
 * Contract for a signup form field: set it up from a SignupField definition, read its value and
 * validate it.
 */
package com.elririo.ui.view;

import com.elririo.model.SignupField;

public interface SignupFieldView {
    SignupField getDefinition();

    String getValue();

    void setupField(SignupField signupfield, String s, SignupFieldListener signupfieldlistener,
            boolean flag);

    boolean validate(boolean flag);
}
