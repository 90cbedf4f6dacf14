/*
 * Advances the tutorial by raising the activity's shared index and letting showSlide render the
 * slide or end.
 */
package com.elririo.ui.activity;

import android.view.View;

/** Tapping a tutorial slide shows the next one (past the last one the tutorial closes). */
class NextSlideClickListener implements View.OnClickListener {

    final TutorialActivity activity;

    NextSlideClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The index is raised before showSlide reads it, so each tap moves exactly one slide.
        activity.index++;
        activity.showSlide();
    }
}
