/*
 * Bubble-sorts units in place by the AttributeSorter, swapping out-of-order neighbours; each pass
 * fixes the last unsorted slot, and sorting ends after a pass with no swap.
 */
package com.teltatra.app.util;

import com.teltatra.collections.ArcList;
import com.teltatra.unit.Unit;

public class UnitBubbleSorter {

    public static void sort(ArcList list, AttributeSorter sorter) {
        boolean swapMade = true;
        int limit = 0;

        while (swapMade) {
            limit++;
            swapMade = false;
            for (int i = 0; i < list.getSize() - limit; ++i) {
                // Units that rate equal are never swapped, so their order is kept.
                if (sorter.compare(list.get(i), list.get(i + 1)) > 0) {
                    Unit temp = list.get(i);
                    list.set(list.get(i + 1), i);
                    list.set(temp, i + 1);
                    swapMade = true;
                }
            }
        }
    }
}
