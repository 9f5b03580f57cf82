/*
 * Runs a fixed list of statements in order against a variable selector and a session. run installs
 * the variables and marks the runner as executing for one pass, then clears both. A statement may
 * call stop to end the pass early, and callers read isStopped afterwards.
 */
package com.teltatra.engine;

import com.teltatra.rfnative.rflib.text.StringUtils;

public class ScriptRunner {

    public String label;
    /**
     * Null entries are skipped, but execute requires the array itself to be set.
     */
    public Statement[] actions;
    public boolean stopped;
    public boolean executing;
    public ScopeStoreSelector variables;
    public ScriptSession session;

    public final ScriptRunner withLabel(final String label) {
        this.label = label;
        return this;
    }

    public static ScriptRunner create(final String s) {
        return new ScriptRunner().withLabel(s);
    }

    public final void log(final Statement actionQueueEntry, final String s) {
        if (!StringUtils.isSame(this.label, null)) {
        }
    }

    public final void run(final ScopeStoreSelector variables) {
        this.variables = variables;
        this.executing = true;
        this.execute();
        this.executing = false;
        this.variables = null;
    }

    /**
     * With no variables set, a store from the session is used for this call only. A direct call
     * outside run gets a fresh local store.
     */
    public final void execute() {
        // Records whether the store was created here, so it is dropped again at the end.
        boolean sessionStore = false;
        if (this.variables == null) {
            this.variables = this.session.createScriptStore();
            sessionStore = true;
        }
        else if (!this.executing) {
            this.variables.localStore = TypedPropertyMap.createTyped();
        }
        // Cleared at the start so a stop from an earlier pass does not block this one. It stays
        // set afterwards so isStopped can report it.
        this.stopped = false;
        int i = 0;
        while (i < this.actions.length) {
            // Checked before each action, so a statement that calls stop ends the pass once it
            // returns.
            if (!this.stopped) {
                if (this.actions[i] != null) {
                    this.actions[i].execute(this);
                }
                ++i;
            }
            else {
                break;
            }
        }
        if (sessionStore) {
            this.variables = null;
        }
    }

    public final boolean isStopped() {
        return this.stopped;
    }

    public final void stop() {
        this.stopped = true;
    }
}
