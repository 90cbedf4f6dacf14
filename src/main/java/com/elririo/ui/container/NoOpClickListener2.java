/*
 * Click listener that does nothing; setting it makes the signup root view clickable without any
 * action.
 */
package com.elririo.ui.container;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final SignupFragment fragment;

    NoOpClickListener2(SignupFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // No operation
    }
}
