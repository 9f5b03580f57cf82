/*
 * Abstract base of every condition: evaluate answers true or false against a scope.
 */
package com.teltatra.engine;

public abstract class Condition {

    public final Condition init() {
        return this;
    }

    public abstract boolean evaluate(final ScopeStoreSelector scope);
}
