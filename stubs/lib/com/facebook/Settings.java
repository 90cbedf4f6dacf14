// Stand-in for Facebook SDK 3.x com.facebook.Settings (ad install attribution, not rebuilt): nothing is sent.
package com.facebook;

import android.content.Context;

/** SDK settings stand-in. */
public final class Settings {
    private Settings() {
    }

    public static void publishInstallAsync(Context context, String applicationId) {
    }
}
