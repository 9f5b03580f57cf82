/*
 * A derived value with an index field that starts at -1.
 */
package com.teltatra.engine;

public class IndexedTrigger extends DerivedValue {
    public int index = -1;
}
