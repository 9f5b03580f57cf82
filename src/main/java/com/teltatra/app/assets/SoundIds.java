/*
 * Holds sound ids in a static array that starts null; loadSounds has an empty body.
 */
package com.teltatra.app.assets;

public class SoundIds {
    public static int[] ids = null;

    public static void loadSounds() {
    }
}
