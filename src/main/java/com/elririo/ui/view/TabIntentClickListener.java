/*
 * Holds an intent built by the caller and starts it from the section's context on every tap, so
 * the same intent is reused each time.
 */
package com.elririo.ui.view;

import android.view.View;

/** Opens the tab (intent) that earns the tapped reward action. */
class TabIntentClickListener implements View.OnClickListener {

    final RewardsPlanSection section;
    final android.content.Intent intent;

    TabIntentClickListener(RewardsPlanSection section, android.content.Intent intent) {
        this.section = section;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        section.getContext().startActivity(intent);
    }
}
