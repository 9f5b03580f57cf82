/*
 * Bubble-sorts purchase requests in place into ascending order by the KeySorter; each pass pushes
 * the largest remaining request to the end and shortens the next scan by one, stopping once a pass
 * swaps nothing.
 */
package com.teltatra.app.util;

import com.teltatra.app.collections.PurchaseRequestList;
import com.teltatra.purchase.model.PurchaseRequest;

public class PurchaseRequestBubbleSorter {

    public static void sort(PurchaseRequestList list, KeySorter sorter) {
        boolean swapMade = true;
        int limit = 0;

        while (swapMade) {
            limit++;
            swapMade = false;
            for (int i = 0; i < list.getSize() - limit; ++i) {
                // Requests that rate equal are never swapped, so they keep their order.
                if (sorter.compare(list.get(i), list.get(i + 1)) > 0) {
                    PurchaseRequest temp = list.get(i);
                    list.set(list.get(i + 1), i);
                    list.set(temp, i + 1);
                    swapMade = true;
                }
            }
        }
    }
}
