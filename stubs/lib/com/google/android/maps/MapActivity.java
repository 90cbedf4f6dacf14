// Stand-in for the Google Maps v1 add-on com.google.android.maps.MapActivity (map renderer, not rebuilt):
// a plain Activity.
package com.google.android.maps;

import android.app.Activity;

/** Activity that hosts a MapView. */
public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
