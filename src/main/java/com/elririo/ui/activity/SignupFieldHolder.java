/*
 * Pairs a signup field with the view that shows it, as a plain mutable holder.
 */
package com.elririo.ui.activity;

import android.view.View;

import com.elririo.model.SignupField;

class SignupFieldHolder {
	SignupField signupField;
	View view;
}
