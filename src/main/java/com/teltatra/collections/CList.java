package com.teltatra.collections;

/**
 * The SnapshotList under the name some callers use.
 */
public class CList extends SnapshotList {
    public static CList create(int capacity) {
        return (CList) new CList().withCapacity(capacity);
    }
}
