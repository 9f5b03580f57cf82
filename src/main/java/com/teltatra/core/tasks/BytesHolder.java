/*
 * Task base whose bytes field the BytesStep classes read once it is deferred-and-finished.
 */
package com.teltatra.core.tasks;

public abstract class BytesHolder extends Task {

    public byte[] bytes;

    public final BytesHolder markDirty() {
        this.getSelf();
        return this;
    }

}
