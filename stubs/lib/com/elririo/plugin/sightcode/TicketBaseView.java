// Stand-in for the sightcode plugin's ticket view base (OpenGL renderer plugin, not rebuilt): a layout
// that ticks its countdown handler once a second and can switch to an offline state.
package com.elririo.plugin.sightcode;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

/** Base of a ticket's animated view; subclasses fill it and handle the ticks. */
public abstract class TicketBaseView extends RelativeLayout {
    private static final long TICK_MILLIS = 1000;

    public final Context context;
    protected final String ticketIdText;
    protected Handler countdownHandler;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (counting && countdownHandler != null) {
                countdownHandler.sendEmptyMessage(0);
                countdownHandler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public TicketBaseView(Context context, String ticketId) {
        super(context);
        this.context = context;
        this.ticketIdText = ticketId;
    }

    /** Sends countdownHandler a message now and then once a second. */
    public void startCountdown() {
        halt();
        if (countdownHandler != null) {
            counting = true;
            countdownHandler.post(tick);
        }
    }

    public void stopCountdown() {
        halt();
    }

    /** Stops the ticks for good. */
    public void release() {
        halt();
    }

    /** No network: the ticks stop. */
    protected void showOfflineState() {
        halt();
    }

    public abstract void setLargeOfflineText(boolean large);

    private void halt() {
        counting = false;
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(tick);
        }
    }
}
