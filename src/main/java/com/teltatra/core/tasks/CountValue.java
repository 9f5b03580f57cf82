/*
 * Task base exposing an int value that CountStep2 and CountStep3 copy when it is
 * deferred-and-finished.
 */
package com.teltatra.core.tasks;

public abstract class CountValue extends Task {

    public int value;

}
