/*
 * Counts down once per second on the offer details screen, showing the time left until endTime and
 * reposting itself through the activity's handler. When time runs out it shows the expired text,
 * hides the claim controls, disables claiming and sets RESULT_OK.
 */
package com.elririo.ui.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;

class CountdownRunnable implements Runnable {

    public CountdownRunnable(OfferDetailsActivity activity, long endTime) {
        this.activity = activity;
        this.builder = new StringBuilder();
        // Record the time at which the timer should expire.
        this.endTime = endTime;
    }

	private long endTime;
    private StringBuilder builder;

    final OfferDetailsActivity activity;

    @Override
    public void run() {
        // endTime must be on the SystemClock.uptimeMillis clock. For example, with 5500 ms left
        // the text reads 00:05. The self-repost stops only once left goes negative.
        long left = endTime - SystemClock.uptimeMillis();
        if (left >= 0) {
        	activity.countdownText.setText(DateUtils.formatElapsedTime(builder, left / 1000));
        	activity.handler.postDelayed(this, 1000);
        }
        else {
        	activity.countdownText.setText(StringIds.expired);
        	activity.claimButton.setVisibility(View.GONE);
        	activity.claimLayout.setVisibility(View.GONE);
        	((TextView)activity.findViewById(ViewIds.expire)).setText(StringIds.expired);

        	activity.setClaimEnabled(false);
        	activity.setResult(Activity.RESULT_OK);
        }
    }

}
