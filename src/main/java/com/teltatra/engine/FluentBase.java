/*
 * Base class whose self method returns the receiving instance unchanged.
 */
package com.teltatra.engine;

public abstract class FluentBase
{
    public final FluentBase self()
    {
        return this;
    }
}
