/*
 * Task base holding an int array; markValues calls getSelf and returns this.
 */
package com.teltatra.core.tasks;

public abstract class ValuesHolder extends Task {

    public int[] values;

    public final ValuesHolder markValues() {
        this.getSelf();
        return this;
    }

}
