/*
 * A definition record holding a flat array of item id and count pairs. It is read and written with
 * the tagged-field scheme, can look up an item's position or count by id, and can walk its first
 * chain to find the first list that holds enough of an item.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class ItemCountList extends StaticUnitClass {

    /**
     * Even indexes hold item ids and the following odd index holds the count. For example, [7, 3,
     * 9, 5] means item 7 has 3 and item 9 has 5.
     */
    public int[] itemPairs;
    public int sentinel = -47863478;

    public static ItemCountList obtain() {
        return (new ItemCountList()).resetCountList();
    }


    @Override public void readField(ValueReader rr, short fieldTypeId) {
        switch (fieldTypeId) {
            case -27145: { // itemPairs
                itemPairs = rr.readIntArray();
                break;
            }
            default: super.readField(rr, fieldTypeId);  break;
        }
    }

    @Override public void writeHeader(DataWriter out) {
        out.writeInt(-1772959186);
        out.writeInt(countFields());
        this.writeFields(out);
    }



    public final ItemCountList resetCountList() {
        this.resetClass();
        itemPairs = null;
        return this;
    }



    @Override public void writeFields(DataWriter out)
    {
        super.writeFields(out);
        if (itemPairs != null) {
            out.writeShort((short)-27145);
            out.writeIntArray(itemPairs);
        }
    }





    /**
     * startIdx and the result are pair indexes, not array indexes. With the example above,
     * indexOfId(9, 0) checks i = 0, then i = 2, and returns 1. A null array or a missing id gives
     * -1.
     */
    public final int indexOfId(int typeId, int startIdx) {

        for (int i = startIdx * 2; itemPairs != null && i < itemPairs.length; i += 2) {
            if (itemPairs[i + 0] == typeId) {
                return i / 2;
            }
        }
        return -1;
    }

    /**
     * Walks chains[0] from its first entry. Because getCount returns 0 for missing items, a count
     * of 0 or less matches the first list.
     */
    public final ItemCountList findFirstWithCount(int type, int count) {
        for (ItemCountList q = (ItemCountList)chains[0].getAt(0); q != null; q = (ItemCountList)chains[0].nextAfter(q)) {
            if (q.getCount(type) >= count) {
                return q;
            }
        }
        return null;
    }


    /**
     * With the example above, getCount(9) reads itemPairs[3] = 5. Missing ids and a null array
     * give 0.
     */
    public final int getCount(int itemId) {
        int idx = indexOfId(itemId, 0);
        return (idx != -1) ? itemPairs[(idx * 2) + 1] : 0;
    }


    @Override public int computeSize() {
        int value = 0;
        value += super.computeSize();
        return value;
    }


    @Override public int countFields() {
        int count = super.countFields();
        if (itemPairs != null) {
            ++count;
        }

        return count;
    }
}
