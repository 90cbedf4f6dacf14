/*
 * Callback through which a signup field reports a change, passing itself.
 */
package com.elririo.ui.view;

public interface SignupFieldListener {
    void onFieldChanged(SignupFieldView signupfieldview);
}
