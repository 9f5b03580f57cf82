/*
 * Growable array list of BattleState that create builds on the shared emptyArray, which
 * initEmptyArray must set beforehand. add appends at index size and calls ensureCapacity when the
 * array is full, and ensureCapacity passes the chosen length to setCapacity, which copies the
 * items over.
 */
package com.teltatra.collections;

import com.teltatra.game.client.combat.spawning.state.BattleState;

public class BattleStateList {

    public static BattleState[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new BattleState[0];
    }

    /**
     * These methods keep every slot from size to the end of elements null.
     */
    public BattleState[] elements = null;
    public int size = 0;

    public final int getSize() {
        return size;
    }

    // factory assigns the shared empty array to the elements field
    public static BattleStateList create() {
        return new BattleStateList().useEmptyArray();
    }

    public final BattleStateList useEmptyArray() {
        elements = emptyArray;
        return this;
    }

    // a non-positive capacity replaces the elements with an empty array of 4
    public final void setCapacity(int newCapacity) {
        if (newCapacity != elements.length) {
            if (newCapacity > 0) {
                BattleState[] newArr = new BattleState[newCapacity];
                if (size > 0) {
                    for(int i=0;i<size;i++) {
                        newArr[i] = elements[i];
                    }
                }
                elements = newArr;
            } else {
                elements = new BattleState[4];
            }
        }
    }

    public final void ensureCapacity(int neededCapacity) {
        int curlen = elements.length;
        if (curlen<neededCapacity) {
            // Length 0 with a need of 1 gives 4; length 4 with a need of 5 gives 8.
            int i = curlen==0 ? 4 : curlen*2;
            if (i<neededCapacity) {
                i = neededCapacity;
            }
            setCapacity(i);
        }
    }

    public final int add(BattleState item) {
        if (size==elements.length) {
            ensureCapacity(size+1);
        }
        elements[size] = item;
        size++;
        // Returns the count after appending, which is also one past the new item's index.
        return size;
    }

    public final BattleState get(int index) {
        return elements[index];
    }

}
