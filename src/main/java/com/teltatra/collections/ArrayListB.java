package com.teltatra.collections;

/**
 * The ReportEntryList under the name some callers use.
 */
public class ArrayListB extends ReportEntryList {
    public static ArrayListB create() {
        return (ArrayListB) new ArrayListB().useEmptyArray();
    }
}
