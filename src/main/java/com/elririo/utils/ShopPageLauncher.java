package com.elririo.utils;

import android.app.Activity;
import android.content.Intent;

import com.elririo.ui.activity.WebShopActivity;

/**
 * Opens a shop address in the web shop screen instead of the plain browser.
 */
public class ShopPageLauncher {

    public static void open(Activity activity, String url) {
        Intent intent = new Intent(activity, WebShopActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
