/*
 * Puts a downloaded image behind the badge ticket, using the raw request result handed to it.
 */
package com.elririo.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elririo.utils.BitmapUtils;

/** Puts the downloaded badge background image behind the ticket of BadgeInfoActivity. */
class TicketImageResultTask implements Runnable {

    final BadgeInfoActivity activity;
    final Object result;

    TicketImageResultTask(BadgeInfoActivity activity, Object result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // Anything other than a byte array, such as a null or an error result, is ignored. So is a
        // screen whose ticketBackground view is not set.
        if (result instanceof byte[] && activity.ticketBackground != null) {
            byte[] bytes = (byte[]) result;
            Bitmap bitmap = BitmapUtils.decodeByteArray(bytes, 0, bytes.length);
            // Bytes that fail to decode leave the current background in place.
            if (bitmap != null) {
                activity.ticketBackground.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
    }
}
