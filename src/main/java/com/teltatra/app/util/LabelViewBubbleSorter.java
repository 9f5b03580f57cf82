/*
 * Bubble-sorts localized label views in place by the ComponentSorter, swapping neighbours that are
 * out of order; each pass fixes the last unsorted slot, and sorting stops after the first pass
 * with no swap.
 */
package com.teltatra.app.util;

import com.teltatra.collections.LocalizedLabelViewList;
import com.teltatra.ui.binding.LocalizedLabelView;

public class LabelViewBubbleSorter {

    public static void sort(LocalizedLabelViewList list, ComponentSorter sorter) {
        boolean swapMade = true;
        int limit = 0;

        while (swapMade) {
            limit++;
            swapMade = false;
            for (int i = 0; i < list.getSize() - limit; ++i) {
                // Only a strictly positive compare swaps, so views that rate equal keep their
                // relative order.
                if (sorter.compare(list.get(i), list.get(i + 1)) > 0) {
                    LocalizedLabelView temp = list.get(i);
                    list.setAt(list.get(i + 1), i);
                    list.setAt(temp, i + 1);
                    swapMade = true;
                }
            }
        }
    }
}
