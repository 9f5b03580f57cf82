/*
 * Finds the index of an entry that the GroupSorter rates equal to the key, by halving an inclusive
 * index range of a list already ordered by that sorter; it returns -1 when nothing matches.
 */
package com.teltatra.app.util;

import com.teltatra.collections.TimedEntryList;
import com.teltatra.events.TimedEntry;

public class BinarySearcher {

    public static int binarySearch(TimedEntryList list, TimedEntry key, GroupSorter sorter) {
        // An empty list gives toIndex -1, so the search returns -1 without reading any entry.
        return binarySearchRange(list, key, sorter, 0, list.getSize() - 1);
    }

    // toIndex is inclusive
    public static int binarySearchRange(TimedEntryList list, TimedEntry key, GroupSorter sorter, int fromIndex, int toIndex) {
        int low = fromIndex;
        int high = toIndex;
        int mid;

        if (list.getSize() > 0) {
            while (high >= low) {
                // Taking low plus half the gap, not (low + high) / 2, keeps the sum from
                // overflowing int for large indexes.
                mid = low + (high - low) / 2;
                // When several entries rate equal to the key, the one the halving reaches first is
                // returned, which need not be the lowest index.
                if (sorter.compare(list.get(mid), key) < 0)
                    low = mid + 1;
                else if (sorter.compare(list.get(mid), key) > 0) {
                    high = mid - 1;
                } else {
                    return mid;
                }
            }
        }

        return -1;
    }
}
