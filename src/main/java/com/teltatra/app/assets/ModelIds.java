/*
 * Holds model ids in a static array that starts null; loadModels has an empty body.
 */
package com.teltatra.app.assets;

public class ModelIds {
    public static int[] ids = null;

    public static void loadModels() {
    }
}
