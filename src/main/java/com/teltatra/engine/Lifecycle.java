/*
 * Abstract base declaring the start and stop pair subclasses must implement.
 */
package com.teltatra.engine;

public abstract class Lifecycle
{
    public abstract void start();

    public abstract void stop();
}
