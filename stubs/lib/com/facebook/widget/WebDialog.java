// Stand-in for Facebook SDK 3.x com.facebook.widget.WebDialog (share dialog, not rebuilt): the dialog
// shows nothing, nothing reaches Facebook; it completes as posted, with a post id made on the spot.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

/** Web dialog stand-in. */
public class WebDialog {
    private final OnCompleteListener listener;

    WebDialog(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** Reports the post to the listener, later on the main thread. */
    public void show() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle values = new Bundle();
                values.putString("post_id", Long.toHexString(System.nanoTime()));
                listener.onComplete(values, null);
            }
        });
    }

    /** Told how the dialog ended. */
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    /** Builds a feed (post) dialog. */
    public static class FeedDialogBuilder {
        private OnCompleteListener listener;

        /**
         * All three arguments are ignored here, so the feed parameters never change the outcome.
         * The SDK's builder uses them to build the dialog's request.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener onCompleteListener) {
            this.listener = onCompleteListener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }
}
