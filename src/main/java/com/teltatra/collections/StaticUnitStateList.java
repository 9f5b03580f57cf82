/*
 * Holds a StaticUnitState array and a count that this class never assigns: elements starts null
 * and size starts at 0 until they are set elsewhere, and get indexes elements directly without
 * checking size.
 */
package com.teltatra.collections;

import com.teltatra.game.client.combat.spawning.state.unit.StaticUnitState;

public class StaticUnitStateList {

    public static StaticUnitState[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new StaticUnitState[0];
    }

    public StaticUnitState[] elements;
    public int size;

    public final int getSize() {
        return size;
    }

    public final StaticUnitState get(int index) {
        return elements[index];
    }

}
