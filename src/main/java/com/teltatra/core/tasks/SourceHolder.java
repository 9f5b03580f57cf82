/*
 * Task base holding an EngineConfig source; markSource calls getSelf and returns this.
 */
package com.teltatra.core.tasks;

public abstract class SourceHolder extends Task {

    public com.teltatra.collections.EngineConfig source;

    public final SourceHolder markSource() {
        this.getSelf();
        return this;
    }

}
