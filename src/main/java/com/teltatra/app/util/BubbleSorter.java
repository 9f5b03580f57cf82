/*
 * Sorts a ranking list in place into ascending order by the ItemSorter, swapping neighbours that
 * are out of order; each pass leaves the largest remaining item at the end, so the scan shrinks by
 * one until a pass makes no swap.
 */
package com.teltatra.app.util;

import com.teltatra.app.collections.RankingList;
import com.teltatra.hugo.HugoUserRanking;

public class BubbleSorter {
    public static void sort(RankingList items, ItemSorter sorter) {
        boolean swapMade = true;
        int limit = 0;

        while (swapMade) {
            limit++;
            swapMade = false;
            for (int i = 0; i < items.getSize() - limit; ++i) {
                // Only a strictly positive compare swaps, so items that rate equal keep their
                // order.
                if (sorter.compare(items.get(i), items.get(i + 1)) > 0) {
                    HugoUserRanking temp = items.get(i);
                    items.set(items.get(i + 1), i);
                    items.set(temp, i + 1);
                    swapMade = true;
                }
            }
        }
    }
}
