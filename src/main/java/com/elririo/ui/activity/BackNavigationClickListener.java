/*
 * Click listener for the social screen's back control. When the screen sits inside an
 * AlertMainActivity parent, that parent navigates back. Otherwise the screen finishes itself.
 */
package com.elririo.ui.activity;

import android.view.View;

class BackNavigationClickListener implements View.OnClickListener {
    final SocialActivity activity;

    BackNavigationClickListener(SocialActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        if ( activity.getParent() != null && activity.getParent() instanceof AlertMainActivity ) {
            ( ( AlertMainActivity ) activity.getParent() ).navigateBack();
        } else {
            activity.finish();
        }
    }
}
