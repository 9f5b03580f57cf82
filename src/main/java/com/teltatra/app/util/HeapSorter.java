package com.teltatra.app.util;

import com.teltatra.collections.RouteSpriteList;
import com.teltatra.unit.RouteSprite;

/**
 * Reorders a list in place: walking down from the end, each position is
 * swapped with an index that the combiner picks from 0 up to that position.
 */
public class HeapSorter {

    public static void sort(RouteSpriteList list, IntCombiner icombiner) {
        int hsize = list.getSize();

        // Lists of zero or one element are left unchanged. Position 0 is never chosen as a walking
        // position itself.
        while (hsize > 1) {
            hsize--;
            int child = icombiner.combine(0, hsize);

            RouteSprite t = list.get(hsize);
            list.set(list.get(child), hsize);
            list.set(t, child);
        }
    }
}
