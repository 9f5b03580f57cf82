/*
 * Task base holding a Size span; BytesStepTwo.bind calls its markSpan.
 */
package com.teltatra.core.tasks;

public abstract class SpanHolder extends Task {

    public com.teltatra.cache2.Size span;

    public final SpanHolder markSpan() {
        this.getSelf();
        return this;
    }

}
