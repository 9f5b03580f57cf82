/*
 * Holds an AgentState array and a count that this class never assigns: elements stays null and
 * size stays 0 until they are set elsewhere, and get indexes elements directly.
 */
package com.teltatra.collections;

import com.teltatra.game.client.combat.spawning.state.unit.AgentState;

public class AgentStateList {

    public static AgentState[] emptyArray;
    // Initializes the shared empty array:
    public static void initEmptyArray() {
        emptyArray = new AgentState[0];
    }

    public AgentState[] elements;
    public int size;

    public final int getSize() {
        return size;
    }

    public final AgentState get(int index) {
        return elements[index];
    }

}
