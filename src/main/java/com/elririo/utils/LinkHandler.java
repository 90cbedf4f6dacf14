/*
 * Chooses where a message link should open by looking at its prefix, then starts that target from
 * the given activity.
 */
package com.elririo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.elririo.ui.activity.InlineBrowserActivity;
import com.elririo.utils.settings.SettingsManager;

/**
 * Opens a link from a message: the app's own deep links (alert://...) go to this app, web pages
 * open in the in-app browser, anything else goes to whichever app handles it.
 */
public class LinkHandler {

    public static void openUrl(Activity activity, String url) {
        if (StringUtils.isBlank(url))
            return;
        Intent intent;
        // The deep link prefix is tested first, so a prefix from settings wins even if it looks
        // like a web address. setPackage keeps other apps from answering the intent.
        if (url.startsWith(SettingsManager.getInstance().getRemoteDeepLinkPrefix())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(activity.getPackageName());
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = new Intent(activity, InlineBrowserActivity.class);
            intent.putExtra("url", url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // ActivityNotFoundException is swallowed, so a link that no app can handle does nothing
        // visible.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing can open this link
        }
    }
}
