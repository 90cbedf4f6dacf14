/*
 * Handles the left title bar button on LoyaltySignUpFragment; it only runs the activity's pending
 * fragment transactions through FragmentUtils.
 */
package com.elririo.ui.container;

import android.view.View;

import com.elririo.utils.FragmentUtils;

class SignUpClickListener
    implements android.view.View.OnClickListener
{

    final LoyaltySignUpFragment fragment;

    SignUpClickListener(LoyaltySignUpFragment loyaltysignupfragment)
    {
        super();
        fragment = loyaltysignupfragment;
    }

    public void onClick(View view)
    {
        FragmentUtils.executePendingTransactions(fragment.getActivity());
    }
}
