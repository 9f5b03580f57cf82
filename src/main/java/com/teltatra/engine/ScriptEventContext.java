/*
 * Tracks a set of state sources and the units placed on them, and totals their resource slots into
 * one entry per resource holding an X value and a Y limit. init must run before anything else,
 * since it creates the source, entry and effect lists and registers the root world model.
 * addSource attaches each source once, and addEffect hands each new unit to every current source.
 * rebuild rescans all sources into fresh entries, which the lookup and offset methods then read,
 * while computeOffset without includeOutstanding asks the sources directly.
 */
package com.teltatra.engine;

import com.teltatra.collections.ResourceAmountList;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.GrowableStateTrackerArray;
import com.teltatra.unit.Chain;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.ResourceAmount;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.ObjectStack;

public class ScriptEventContext {
    /**
     * Bumped by rebuild and by each source call in computeOffset; rebuild compares it with each
     * slot's lastScroll so a slot reached through several sources counts once per rebuild.
     */
    public int generation;
    public PlacedUnitList effects;
    /**
     * Stack of world models; the top one is what getRoot returns.
     */
    public ObjectStack nodePool;
    public ResourceAmountList entries;
    public GrowableStateTrackerArray sources;

    /**
     * Only the pool is made here; the lists stay null until init.
     */
    public ScriptEventContext() {
        this.nodePool = ObjectStack.create();
    }

    public final WorldModel registerNode(WorldModel world) {
        this.nodePool.push(world);
        return world;
    }

    /**
     * Checks the whole list by identity; a new source is added last and attached to this context
     * once.
     */
    public final void addSource(StateTracker inventory) {
        boolean present = false;
        for (int j1 = 0; j1 < this.sources.getSize(); j1++) {
            if (this.sources.get(j1) == inventory) {
                present = true;
            }
        }
        if (!present) {
            this.sources.add(inventory);
            inventory.attach(this);
        }
    }

    /**
     * Adds amount to X of the first entry for this resource. Nothing happens if there is none.
     */
    public void adjustValue(ResourceRef resourceref, int amount) {
        for (int j = 0; j < this.entries.getSize(); j++) {
            ResourceAmount slotcursor = this.entries.get(j);
            if (slotcursor.getSource().id == resourceref.id) {
                slotcursor.setValueX(slotcursor.getValueX() + amount);
                break;
            }
        }
    }

    public final WorldModel getRoot() {
        return (WorldModel) this.nodePool.peek();
    }

    /**
     * getKeys and getValues give parallel arrays in entry order, so keys[i] pairs with values[i],
     * both as of the last rebuild.
     */
    public final ResourceRef[] getKeys() {
        ResourceRef keys[] = new ResourceRef[this.entries
                .getSize()];
        for (int i = 0; i < this.entries.getSize(); i++) {
            keys[i] = this.entries.get(i).getSource();
        }
        return keys;
    }

    public final int[] getValues() {
        int values[] = new int[this.entries.getSize()];
        for (int i = 0; i < this.entries.getSize(); i++) {
            values[i] = this.entries.get(i).getValueX();
        }
        return values;
    }

    /**
     * With includeOutstanding set and entries present, direction = -1 gives the shortfall, e.g.
     * amount=10, X=4 gives 6. direction = 1 gives the overflow past Y, e.g. amount=5, X=8, Y=10
     * gives 3. Any other direction gives -1. Empty entries, or none for the resource, return
     * amount unchanged.
     */
    public int computeOffset(ResourceRef resource, int amount, int direction, boolean includeOutstanding) {
        int result = amount;
        if (includeOutstanding) {
            if (this.entries.getSize() != 0) {
                int entryIndex = -1;
                // There is no break, so with duplicate entries for a resource the last one is
                // used.
                for (int j1 = 0; j1 < this.entries.getSize(); j1++) {
                    if (this.entries.get(j1).source.id == resource.id) {
                        entryIndex = j1;
                    }
                }
                if (entryIndex == -1) {
                    return result;
                }
                int valueX = this.entries.get(entryIndex).getValueX();
                int valueY = this.entries.get(entryIndex).getValueY();
                switch (direction) {
                    default:
                        result = -1;
                        break;
                    case -1:
                        // Clamped at 0: amount=3 with X=4 gives 0, not -1.
                        result = MathUtil.maxInt(0, amount - valueX);
                        break;
                    case 1:
                        // Example: amount=2, X=3, Y=10 gives max(0, -5) = 0.
                        result = MathUtil.maxInt(0, (amount + valueX) - valueY);
                        break;
                }
            }
        } else {
            // Without includeOutstanding, amount is passed through every source in turn, each call
            // with a fresh generation.
            for (int i1 = 0; i1 < this.sources.getSize(); i1++) {
                // Each source gets the previous source's result as its amount; with no sources,
                // amount comes back unchanged.
                result = this.sources.get(i1).computeWithLimit(resource, result, direction,
                        includeOutstanding, ++this.generation);
            }
        }
        return result;
    }

    /**
     * Only the sources added before this call receive the unit; addSource does not pass earlier
     * effects to a later source.
     */
    public final void addEffect(PlacedUnit item) {
        boolean present = false;
        for (int j = 0; j < this.effects.getSize(); j++) {
            if (this.effects.get(j) == item) {
                present = true;
            }
        }
        if (!present) {
            this.effects.add(item);
            for (int i = 0; i < this.sources.getSize(); i++) {
                this.sources.get(i).addNode(item);
            }
        }
    }

    /**
     * Only mode == 2 skips the entry path. The array is returned only when some offset is positive,
     * otherwise null.
     */
    public final int[] computeOffsets(ResourceRef[] resources, int[] amounts, int direction,
                                      int mode) {
        // mode != 2 turns on the entry path, so modes 0 and 1 read the rebuilt entries.
        int[] offsets = new int[resources.length];
        boolean anyPositive = false;
        for (int k = 0; k < resources.length; k++) {
            offsets[k] = computeOffset(resources[k], amounts[k], direction, mode != 2);
            if (offsets[k] > 0) {
                anyPositive = true;
            }
        }
        // Modes 0 and 2 finish after one pass: offsets {0, 3} return the array, while {0, 0}
        // return null.
        if (mode == 0 || mode == 2) {
            if (anyPositive) {
                return offsets;
            } else {
                return null;
            }
        }
        // For any other mode the array is returned only when the entry pass found a positive
        // offset, otherwise the result is null.
        if (!anyPositive) {
            for (int l = 0; l < resources.length; l++) {
                offsets[l] = computeOffset(resources[l], amounts[l], direction, false);
            }

        } else {
            return offsets;
        }
        return null;
    }

    /**
     * These lookups match by resource id and take the first matching entry.
     */
    public final boolean hasEntry(int resourceId) {
        return findEntry(resourceId) != null;
    }

    public final ResourceAmount findEntry(int resourceId) {
        for (int j = 0; j < this.entries.getSize(); j++) {
            if (this.entries.get(j).getSource().id == resourceId) {
                return this.entries.get(j);
            }
        }
        return null;
    }

    /**
     * The resource must have an entry, because findEntry returns null otherwise, so check hasEntry
     * first; this and getEntryStart both read X.
     */
    public final int getEntryValue(int resourceId) {
        ResourceAmount entry = findEntry(resourceId);
        return entry.getValueX();
    }

    public final ResourceAmountList getEntries() {
        return this.entries;
    }

    public final StateTracker getSource(int index) {
        return this.sources.get(index);
    }

    public final int getEntryStart(int resourceId) {
        ResourceAmount slotcursor = findEntry(resourceId);
        return slotcursor.getValueX();
    }

    public final int getEntryEnd(int resourceId) {
        ResourceAmount slotcursor = findEntry(resourceId);
        return slotcursor.getValueY();
    }

    public final boolean isEntryFull(int resourceId) {
        // Full means X equals Y, and a missing entry is never full.
        return hasEntry(resourceId) && findEntry(resourceId).getValueY() == findEntry(resourceId).getValueX();
    }

    /**
     * Resets generation to 0 and pushes world, which stays the root until another node is pushed.
     */
    public final ScriptEventContext init(WorldModel world) {
        this.sources = GrowableStateTrackerArray.withCapacity(32);
        this.entries = ResourceAmountList.withCapacity(32);
        this.effects = PlacedUnitList.withCapacity(32);
        this.generation = 0;
        registerNode(world);
        return this;
    }

    public final void rebuild() {
        // Entries are built from nothing on each call, and the new generation lets every slot
        // count once more.
        this.entries = ResourceAmountList.withCapacity(32);
        this.generation++;
        for (int j = 0; j < this.sources.getSize(); j++) {
            StateTracker inventory = this.sources.get(j);
            for (int k = 0; k < inventory.getNodeCount(); k++) {
                PlacedUnit item = inventory.getNode(k);
                // A state 2 unit counts only if its definition has exactly one chain and is not
                // that chain's first link; its Y limits come from the previous link's storage
                // capacities, and other state 2 units add nothing.
                if (item.state == 2) {
                    if (item.getDef().chains != null && item.getDef().chains.length == 1) {
                        Chain chain = item.getDef().chains[0];
                        if (chain.indexOf(item.getDef()) != 0) {
                            ItemDefinition chaininfo = (ItemDefinition) chain.previousBefore(item.getDef());
                            for (int k1 = 0; k1 < item.slots.getSize(); k1++) {
                                ResourceAmount cursor = item.slots.get(k1);
                                // A slot already stamped with this generation was counted through
                                // another source and is skipped.
                                if (cursor.lastScroll != this.generation) {
                                    cursor.lastScroll = this.generation;
                                    boolean merged = false;
                                    for (int i2 = 0; i2 < this.entries.getSize(); i2++) {
                                        ResourceAmount entry = this.entries.get(i2);
                                        if (entry.source.id != cursor.source.id) {
                                            continue;
                                        }
                                        // A further slot for a resource already listed raises that
                                        // entry's Y by the previous link's capacity for it, if
                                        // listed, and adds the slot's X.
                                        for (int j3 = 0; j3 < chaininfo.storageResources.length; j3++) {
                                            if (chaininfo.storageResources[j3] == entry
                                                    .getSource().id) {
                                                int valueY = entry.getValueY();
                                                entry.setValueY(valueY + chaininfo.storageCapacities[j3]);
                                                break;
                                            }
                                        }

                                        if (cursor.getSource().id == entry.getSource().id) {
                                            entry.setValueX(entry.getValueX() + cursor.getValueX());
                                            merged = true;
                                            break;
                                        }
                                    }

                                    if (!merged) {
                                        ResourceAmount newEntry = ResourceAmount.newInstance();
                                        newEntry.source = cursor.source;
                                        newEntry.setValueX(cursor.getValueX());
                                        for (int j2 = 0; j2 < chaininfo.storageResources.length; j2++) {
                                            if (chaininfo.storageResources[j2] == cursor.source.id) {
                                                // A resource missing from the previous link's
                                                // storage list keeps the Y that newInstance gives.
                                                newEntry.setValueY(chaininfo.storageCapacities[j2]);
                                                break;
                                            }
                                        }

                                        this.entries.add(newEntry);
                                    }
                                }
                            }

                        }
                    }
                } else {
                    // Other states sum both X and Y per resource: slots with X 3 and 4 and Y 10
                    // and 10 give one entry with X 7 and Y 20.
                    item.getDef();
                    for (int l1 = 0; l1 < item.slots.getSize(); l1++) {
                        ResourceAmount cursor = item.slots.get(l1);
                        if (cursor.lastScroll != this.generation) {
                            cursor.lastScroll = this.generation;
                            boolean merged = false;
                            for (int j2 = 0; j2 < this.entries.getSize(); j2++) {
                                ResourceAmount entry = this.entries.get(j2);
                                if (cursor.getSource().id != entry.getSource().id) {
                                    continue;
                                }
                                entry.setValueY(entry.getValueY() + cursor.getValueY());
                                entry.setValueX(entry.getValueX() + cursor.getValueX());
                                merged = true;
                                break;
                            }

                            if (!merged) {
                                ResourceAmount newEntry = ResourceAmount.newInstance();
                                newEntry.source = cursor.source;
                                newEntry.setValueX(cursor.getValueX());
                                newEntry.setValueY(cursor.getValueY());
                                this.entries.add(newEntry);
                            }
                        }
                    }

                }
            }

        }

        if (getRoot().questManager != null) {
            for (int k2 = 0; k2 < this.entries.getSize(); k2++) {
                this.entries.get(k2);
            }
        }
    }
}
