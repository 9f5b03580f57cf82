/*
 * Task base declaring only an int array, which ValuesStep reads when it is deferred-and-finished.
 */
package com.teltatra.core.tasks;

public abstract class ValuesHolderB extends Task {

    public int[] values;

}
