package com.teltatra.game.client.ui.shared;

/**
 * Icon names of the store products by icon id; like the other id tables in this tree, it holds
 * none.
 */
public class ProductIcons {
    /**
     * Starts as null, so any reader must handle the unset case.
     */
    public static String[] names = null;

    public static String get(int iconId) {
        return names[iconId];
    }
}
