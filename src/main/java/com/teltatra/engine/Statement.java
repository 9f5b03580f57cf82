/*
 * Base for script actions; each action runs through execute against the calling ScriptRunner.
 */
package com.teltatra.engine;

public abstract class Statement {
    public final Statement initBase() {
        return this;
    }

    public abstract void execute(final ScriptRunner runner);
}
