// Stand-in for the sightcode plugin's OpenGL renderer callbacks (renderer, not rebuilt).
package com.elririo.plugin.sightcode.opengl3dshape;

/** Told about the rendering of a SightKey3DSurfaceView. */
public interface RenderListener {
    void onRenderStarted();

    void onFrameRendered();

    void onSurfaceLost();
}
