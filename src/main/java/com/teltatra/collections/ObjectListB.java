package com.teltatra.collections;

/**
 * The CodedItemList under the name some callers use.
 */
public class ObjectListB extends CodedItemList {
    public static ObjectListB create() {
        return (ObjectListB) new ObjectListB().reset();
    }
}
