/*
 * Scope for quest scripts that routes each variable name to one of five property maps by its
 * two-character prefix and carries the quest running the script. QuestNode.createScriptStore
 * builds it from the shared global store, the quest's condition map and the manager's quest store.
 * Each setup gives it new local and player maps, and register stores the quest in pool so getQuest
 * can return it during a run.
 */
package com.teltatra.engine;

import com.teltatra.rfnative.rflib.ValueHolder;

public class ConditionScope
    extends ScopeStoreSelector
{
    public ValueHolder pool = ValueHolder.create();
    public TypedPropertyMap reward;
    public TypedPropertyMap condition;

    public static ConditionScope create(
        final TypedPropertyMap global,
        final TypedPropertyMap condition,
        final TypedPropertyMap reward)
    {
        return new ConditionScope().setup(global, condition, reward);
    }

    // the prefix "G.", "P.", "Q." or "S." selects the store, anything else is local
    @Override
    public TypedPropertyMap selectStore(
        final String lexem)
    {
        // The lexem needs at least two characters, or charAt throws; e.g. "P.gold" goes to
        // playerStore, while "gold" and "X.gold" fall through to localStore.
        if (lexem.charAt(1) == '.')
        {
            if (lexem.charAt(0) == 'G')
            {
                if (globalStore == null)
                {
                }
                return globalStore;
            }
            if (lexem.charAt(0) == 'P')
            {
                return playerStore;
            }
            if (lexem.charAt(0) == 'Q')
            {
                return condition;
            }
            if (lexem.charAt(0) == 'S')
            {
                return reward;
            }
        }
        return localStore;
    }

    public final ConditionScope setup(
        final TypedPropertyMap global,
        final TypedPropertyMap condition,
        final TypedPropertyMap reward)
    {
        this.reset();
        this.globalStore = global;
        // Local and player maps are new on each setup, so nothing stored in them survives into the
        // next setup.
        localStore = TypedPropertyMap.createTyped();
        playerStore = TypedPropertyMap.createTyped();
        this.condition = condition;
        this.reward = reward;
        return this;
    }

    public final QuestNode register(
        final QuestNode quest)
    {
        pool.set(quest);
        return quest;
    }

    public final QuestNode getQuest()
    {
        return (QuestNode) pool.get();
    }
}
