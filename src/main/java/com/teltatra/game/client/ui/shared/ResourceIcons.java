package com.teltatra.game.client.ui.shared;

/**
 * Image ids of the resource top-up icons: for each resource type three images, for a small
 * (up to 10%), a half (up to 50%) and a full top-up. The build menu's store reads those of the
 * first two types; the tree ships one placeholder image for all six.
 */
public class ResourceIcons {
    public static int[] ids = {184549633, 184549633, 184549633, 184549633, 184549633, 184549633};

    /**
     * Resource types count from 1, so type 1 uses images 0 to 2. large picks the full image
     * whatever the fraction.
     */
    public static int get(int resourceType, float fraction, boolean large) {
        int size = (large || fraction > 0.5f) ? 2 : (fraction > 0.1f ? 1 : 0);
        return ids[(resourceType - 1) * 3 + size];
    }
}
