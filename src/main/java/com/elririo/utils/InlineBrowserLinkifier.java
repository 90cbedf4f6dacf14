/*
 * Rewrites a TextView's text: Linkify finds the web addresses, each URLSpan it adds is replaced by
 * an InlineLinkSpan over the same characters, and LinkMovementMethod makes the spans respond to
 * taps.
 */
package com.elririo.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.elririo.ui.activity.InlineBrowserActivity;

/**
 * Makes the web addresses in a text view clickable and opens them in the app's own browser
 * screen instead of an outside browser.
 */
public class InlineBrowserLinkifier {

    public static void linkify(TextView view, Activity activity) {
        if (view == null || view.getText() == null)
            return;
        SpannableString text = new SpannableString(view.getText());
        // When no address is found, the view keeps its original text and movement method.
        if (!Linkify.addLinks(text, Linkify.WEB_URLS))
            return;
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // Start and end are read before removeSpan, because a removed span no longer has a
            // position.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new InlineLinkSpan(activity, span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        // Without this movement method, a TextView does not pass taps to ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** A link that opens its address in InlineBrowserActivity. */
    static class InlineLinkSpan extends ClickableSpan {
        final Activity activity;
        final String url;

        InlineLinkSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(activity, InlineBrowserActivity.class);
            // Passes the address under the key url, the same extra that LinkHandler uses for
            // InlineBrowserActivity.
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
