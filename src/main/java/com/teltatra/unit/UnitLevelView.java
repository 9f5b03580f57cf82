package com.teltatra.unit;

import com.teltatra.cache.Bundle;
import com.teltatra.game.hugo.ClientState;

// this is a class that looks like an item but is actually a view of a unit level
public class UnitLevelView implements Bundle, HasStats
{
    /**
     * Every item getter below reads a stat field of the cached level record, e.g. the price is
     * that record's mana and the tier is its health.
     */
    public Chain parentGroup;

    public int cachedIndex = -1;
    public ResourceRecord cachedStats = null;

    public static UnitLevelView of(ResourceRecord stats)
    {
        return (new UnitLevelView()).init(stats);
    }

    @Override
    public int getPrice() { return getStats().getMana(); }

    @Override
    public int getGroup() { return getStats().getLevel(); }

    @Override
    public int getTier() { return getStats().getHealth(); }
    @Override
    public int getSlot() { return getStats().getMaxHealth(); }

    @Override
    public int getId() { return parentGroup.id; }

    @Override
    public int getItemCount() { return getStats().getDefense(); }
    @Override
    public int getItemId(int index) { return getStats().getModifierAt(index); }
    @Override
    public int getAmount(int index) { return getStats().getAffixAt(index); }

    @Override
    public int getExtraItemCount() { return getStats().getAttack(); }
    @Override
    public int getExtraItemId(int index) { return getStats().getTraitAt(index); }
    @Override
    public int getExtraAmount(int index) { return getStats().getBonusAt(index); }

    @Override
    public int getCooldown() { return getStats().getSpeed(); }

    @Override
    public int getDuration() { return getStats().getMaxMana(); }

    @Override
    public String getName() { return getStats().getName(); }
    @Override
    public String getDescription() { return getStats().getDescription(); }

    /**
     * The level is re-read on every call; the record is looked up again when the level has
     * changed.
     */
    @Override
    public StatSource getStats()
    {
        int level = ClientState.getInstance().getItemCost(this.parentGroup);
        // only if the index has changed
        if (cachedIndex == -1 || cachedIndex != level)
        {
            cachedIndex = level;
            Chain group = this.parentGroup;
            // The view shows the level after the current one: current level 2 reads entry 3 of
            // the chain.
            level++;
            // the record of the level after the current one
            cachedStats = (ResourceRecord)group.getAt(level);
        }
        return cachedStats;
    }

    public final UnitLevelView init(ResourceRecord stats)
    {
        // parentGroup must be set before getStats, which reads it; stats.chains needs at least one
        // entry.
        parentGroup = stats.chains[0];

        getStats();

        return this;
    }

}
