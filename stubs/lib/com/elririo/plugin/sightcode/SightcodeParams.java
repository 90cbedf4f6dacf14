// Stand-in for the sightcode plugin's parameters (OpenGL renderer, not rebuilt): a value.
package com.elririo.plugin.sightcode;

/** Raw resource ids of the preview images and of the skyboxes (six faces each). */
public class SightcodeParams {
    private final int[] previewIds;
    private final int[][] skyboxTextureIds;

    public SightcodeParams(int[] previewIds, int[][] skyboxTextureIds) {
        this.previewIds = previewIds;
        this.skyboxTextureIds = skyboxTextureIds;
    }

    public int[] getPreviewIds() {
        return previewIds;
    }

    public int[][] getSkyboxTextureIds() {
        return skyboxTextureIds;
    }
}
