/*
 * Switches the tutorial activity to slide index 1 by writing its index field and then calling
 * showSlide.
 */
package com.elririo.ui.activity;

import android.view.View;

/** "Tutorial" button on the first slide's toolbar: starts the tutorial slides. */
class TutorialClickListener implements View.OnClickListener {

    final TutorialActivity activity;

    TutorialClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.index = 1;
        activity.showSlide();
    }
}
