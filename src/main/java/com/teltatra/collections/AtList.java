package com.teltatra.collections;

import com.teltatra.unit.StaticUnitClass;

/**
 * A list of unit classes as some callers see it; StaticUnitClassList is one.
 */
public interface AtList {
    /**
     * Must run before StaticUnitClassList.create().
     */
    static void initEmptyArray() {
        StaticUnitClassList.initEmptyArray();
    }

    int getSize();

    StaticUnitClass get(int index);
}
