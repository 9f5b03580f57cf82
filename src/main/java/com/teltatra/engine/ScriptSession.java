/*
 * Owns the parser pair and a variable store for running scripts; init creates them and binds this
 * session to both.
 */
package com.teltatra.engine;

public class ScriptSession {
    public ConditionParser actionQueue;
    public ScriptParser eventBus;
    public TypedPropertyMap variableStore;

    public final ScriptSession init() {
        this.eventBus = ScriptParser.create();
        this.actionQueue = ConditionParser.create();
        this.variableStore = TypedPropertyMap.createTyped();
        bindHandlers();
        return this;
    }

    /**
     * The runner sees this session only while execute runs; a null runner is ignored.
     */
    public final void runScript(ScriptRunner scriptrunner) {
        if (scriptrunner != null) {
            scriptrunner.session = this;
            scriptrunner.execute();
            scriptrunner.session = null;
        }
    }

    public final void bindHandlers() {
        this.eventBus.attach(this);
        this.actionQueue.register(this);
    }

    public String getFactoryName() {
        return "DefaultScriptFactory";
    }

    /**
     * Every selector shares this session's variableStore as its global map.
     */
    public ScopeStoreSelector createScriptStore() {
        return ScopeStoreSelector.create(this.variableStore);
    }
}
