package com.teltatra.app.assets;

public class TextureIds {
    /**
     * Textures the loading of a campaign level (posX 0) activates: none that the project ships.
     */
    public static int[] ids = new int[0];

    public static void loadTextures() {
    }
}
