package com.teltatra.core.collections;

import com.teltatra.hugo.HugoBattleDamageReport;

/**
 * The HugoBattleDamageReport items of a list request.
 */
public class ItemByteList extends ResultList<HugoBattleDamageReport> {
    public static ItemByteList create() {
        return new ItemByteList();
    }
}
