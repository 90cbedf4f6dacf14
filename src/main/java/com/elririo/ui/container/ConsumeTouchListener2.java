/*
 * A touch listener whose onTouch returns true for every event, so each touch on the view is
 * consumed and goes no further.
 */
package com.elririo.ui.container;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements android.view.View.OnTouchListener
{

    final LoyaltySignUpFragment fragment;

    ConsumeTouchListener2(LoyaltySignUpFragment loyaltysignupfragment)
    {
        super();
        fragment = loyaltysignupfragment;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
