package com.teltatra.core.collections;

import com.teltatra.collections.HugoBattleDamageReportList;

/**
 * The HugoBattleDamageReport items of a list request, as the HugoBattleDamageReportList that results are handed on in.
 */
public class ItemByteList extends HugoBattleDamageReportList {
    public static ItemByteList create() {
        return (ItemByteList) new ItemByteList().useEmpty();
    }
}
