/*
 * A click listener whose onClick does nothing; setting it makes the view clickable, so clicks
 * there stop at that view.
 */
package com.elririo.ui.container;

import android.view.View;

class NoOpClickListener
    implements android.view.View.OnClickListener
{

    final LoyaltySignUpFragment fragment;

    NoOpClickListener(LoyaltySignUpFragment loyaltysignupfragment)
    {
        super();
        fragment = loyaltysignupfragment;
    }

    public void onClick(View view)
    {
    }
}
