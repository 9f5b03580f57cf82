/*
 * Default handler for custom persisted values that QuestStateLoader dispatches: every hook returns
 * false, so the loader moves on to the next handler, and a subclass returns true to claim a value.
 */
package com.teltatra.spriter.game.quest.system.data.model.loader;

public class VariableHandler {
    
    public VariableHandler() { super(); }
    
    public boolean onPersistSimple(String prefix, String key, String value) { return false; }
    public boolean onPersist(String prefix, int triggerType, String questId, String value) { return false; }
    public boolean onPersistExtended(String prefix, int triggerType, String questId, String conditionSetName, String value) { return false; }
    
    public final VariableHandler self() { return this; }
    
}
