package com.teltatra.core.collections;

import com.teltatra.collections.ItemBsList;
import com.teltatra.hugo.HugoBattleLog;

/**
 * The HugoBattleLog items of a list request, as the ItemBsList that results are handed on in.
 */
public class ItemDateList extends ItemBsList {
    public static ItemDateList create() {
        return (ItemDateList) new ItemDateList().useEmpty();
    }

    public final HugoBattleLog getResult(int index) {
        return get(index);
    }
}
