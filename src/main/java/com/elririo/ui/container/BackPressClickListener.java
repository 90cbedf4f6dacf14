/*
 * Forwards a click to the hosting activity's onBackPressed, so the view acts like the back key;
 * the fragment must be attached.
 */
package com.elririo.ui.container;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final SelectRecipientFragment fragment;

    BackPressClickListener(SelectRecipientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
