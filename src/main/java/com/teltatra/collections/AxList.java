package com.teltatra.collections;

import com.teltatra.unit.ResourceRecord;

/**
 * A list of resource records as some callers see it; ResourceRecordList is one.
 */
public interface AxList {
    int getSize();

    ResourceRecord get(int index);
}
