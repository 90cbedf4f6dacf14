// Stand-in for the sightcode plugin's resource callbacks (OpenGL renderer, not rebuilt).
package com.elririo.plugin.sightcode;

/** Told whether a SightKey3DSurfaceView could load its textures. */
public interface SightKeyListener {
    void onResourcesLoaded();

    void onResourcesLoadFailed();
}
