/*
 * Pairs a UnitUpgrade with an int index so both travel as one object; create builds one and fills
 * it in a single call.
 */
package com.teltatra.app.util;

import com.teltatra.unit.UnitUpgrade;

public class IndexedItem {
    public int index;
    public UnitUpgrade item;

    public static IndexedItem create(UnitUpgrade rfShareFactoryData, int index) {
        return new IndexedItem().initialize(rfShareFactoryData, index);
    }

    public final IndexedItem initialize(UnitUpgrade rfShareFactoryData, int index) {
        this.item = rfShareFactoryData;
        this.index = index;
        return this;
    }
}
