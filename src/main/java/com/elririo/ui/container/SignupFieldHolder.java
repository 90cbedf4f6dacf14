/*
 * Pairs a sign-up field with its view through two package-private fields that callers set and read
 * directly.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.model.SignupField;

/** A sign-up field definition with the view it is shown in (scan target, avatar picker). */
class SignupFieldHolder {
    SignupField field;
    View view;
}
