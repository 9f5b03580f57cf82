/*
 * Runs a script once the shared game clock reaches threshold. When that time has come, runIfReady
 * gives the runner a fresh variable store from its session, points its context at target, runs it
 * with executing set, then clears the context and target and returns true. Before that time it
 * returns false and changes nothing.
 */
package com.teltatra.engine;

import com.teltatra.app.util.TimeOffset;

public class TimedAction {
    public ScriptRunner action;
    public double threshold;
    public TypedPropertyMap target;

    public final TimedAction init() {
        return this;
    }

    public static TimedAction create() {
        return new TimedAction().init();
    }

    public final boolean runIfReady(float elapsed) {
        if (!(TimeOffset.instance.getTime() >= this.threshold)) {
            return false;
        }
        ScriptRunner scriptRunner = this.action;
        scriptRunner.variables = scriptRunner.session.createScriptStore();
        ScriptRunner scriptRunner2 = this.action;
        scriptRunner2.variables.context = this.target;
        scriptRunner2.executing = true;
        scriptRunner2.execute();
        this.action.executing = false;
        this.action.variables.context = null;
        this.target = null;
        return true;
    }
}
