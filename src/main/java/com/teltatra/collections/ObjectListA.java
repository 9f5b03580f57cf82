package com.teltatra.collections;

/**
 * The TextRecordList under the name some callers use.
 */
public class ObjectListA extends TextRecordList {
    public static ObjectListA create() {
        return (ObjectListA) new ObjectListA().reset();
    }
}
