package com.teltatra.engine;

import com.teltatra.collections.ExprList;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.GrowableStateTrackerArray;
import com.teltatra.unit.Chain;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.ScrollCursor;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.ObjectStack;

/**
 * Merges the slot cursors of items held by the attached sources into entries, one entry per
 * resource id. X is the current amount and Y the target.
 */
public class ScriptEventContext {
    public int generation;
    public PlacedUnitList effects;
    public ObjectStack nodePool;
    public ExprList entries;
    public GrowableStateTrackerArray sources;

    public ScriptEventContext() {
        this.nodePool = ObjectStack.create();
    }

    /**
     * Nodes are stacked; getRoot returns the most recently registered one.
     */
    public final WorldModel registerNode(WorldModel world) {
        this.nodePool.push(world);
        return world;
    }

    /**
     * Sources are de-duplicated by identity, and each is attached only once.
     */
    public final void addSource(StateTracker inventory) {
        boolean flag = false;
        for (int j1 = 0; j1 < this.sources.getSize(); j1++) {
            if (this.sources.get(j1) == inventory) {
                flag = true;
            }
        }
        if (!flag) {
            this.sources.add(inventory);
            inventory.attach(this);
        }
    }

    /**
     * Adds amount to X of the first entry for this resource. Nothing happens if there is none.
     */
    public void adjustValue(ResourceRef resourceref, int amount) {
        for (int j = 0; j < this.entries.getSize(); j++) {
            ScrollCursor slotcursor = this.entries.get(j);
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
     * getKeys and getValues return parallel arrays in entry order.
     */
    public final ResourceRef[] getKeys() {
        ResourceRef aresourceref[] = new ResourceRef[this.entries
                .getSize()];
        for (int i = 0; i < this.entries.getSize(); i++) {
            aresourceref[i] = this.entries.get(i).getSource();
        }
        return aresourceref;
    }

    public final int[] getValues() {
        int ai[] = new int[this.entries.getSize()];
        for (int i = 0; i < this.entries.getSize(); i++) {
            ai[i] = this.entries.get(i).getValueX();
        }
        return ai;
    }

    /**
     * With flag set and entries present, direction = -1 gives the shortfall, e.g. amount=10, X=4
     * gives 6. direction = 1 gives the overflow past Y, e.g. amount=5, X=8, Y=10 gives 3. Any other
     * direction gives -1. Empty entries, or none for the resource, return amount unchanged.
     */
    public int computeOffset(ResourceRef resourceref, int amount, int direction, boolean flag) {
        int result = amount;
        if (flag) {
            if (this.entries.getSize() != 0) {
                int entryIndex = -1;
                for (int j1 = 0; j1 < this.entries.getSize(); j1++) {
                    // No break, so the last matching entry wins.
                    if (this.entries.get(j1).source.id == resourceref.id) {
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
                        result = MathUtil.maxInt(0, amount - valueX);
                        break;
                    case 1:
                        result = MathUtil.maxInt(0, (amount + valueX) - valueY);
                        break;
                }
            }
        } else {
            // Without the flag, amount is passed through every source in turn, each call with a
            // fresh generation.
            for (int i1 = 0; i1 < this.sources.getSize(); i1++) {
                result = this.sources.get(i1).computeWithLimit(resourceref, result, direction,
                        flag, ++this.generation);
            }
        }
        return result;
    }

    /**
     * A new effect is pushed to every current source; duplicates are ignored.
     */
    public final void addEffect(PlacedUnit item) {
        boolean flag = false;
        for (int j = 0; j < this.effects.getSize(); j++) {
            if (this.effects.get(j) == item) {
                flag = true;
            }
        }
        if (!flag) {
            this.effects.add(item);
            for (int i = 0; i < this.sources.getSize(); i++) {
                this.sources.get(i).addNode(item);
            }
        }
    }

    /**
     * Only j == 2 skips the entry path. The array is returned only when some offset is positive,
     * otherwise null.
     */
    public final int[] computeOffsets(ResourceRef[] aresourceref, int[] amounts, int direction,
                                      int j) {
        int[] offsets = new int[aresourceref.length];
        boolean flag = false;
        for (int k = 0; k < aresourceref.length; k++) {
            offsets[k] = computeOffset(aresourceref[k], amounts[k], direction, j != 2);
            if (offsets[k] > 0) {
                flag = true;
            }
        }
        if (j == 0 || j == 2) {
            if (flag) {
                return offsets;
            } else {
                return null;
            }
        }
        if (!flag) {
            for (int l = 0; l < aresourceref.length; l++) {
                offsets[l] = computeOffset(aresourceref[l], amounts[l], direction, false);
            }

        } else {
            return offsets;
        }
        return null;
    }

    public final boolean hasEntry(int resourceId) {
        return findEntry(resourceId) != null;
    }

    public final ScrollCursor findEntry(int resourceId) {
        for (int j = 0; j < this.entries.getSize(); j++) {
            if (this.entries.get(j).getSource().id == resourceId) {
                return this.entries.get(j);
            }
        }
        return null;
    }

    /**
     * Same result as getEntryStart. The entry must exist, so check hasEntry first.
     */
    public final int getEntryValue(int resourceId) {
        ScrollCursor s = findEntry(resourceId);
        return s.getValueX();
    }

    public final ExprList getEntries() {
        return this.entries;
    }

    public final StateTracker getSource(int index) {
        return this.sources.get(index);
    }

    public final int getEntryStart(int resourceId) {
        ScrollCursor slotcursor = findEntry(resourceId);
        return slotcursor.getValueX();
    }

    public final int getEntryEnd(int resourceId) {
        ScrollCursor slotcursor = findEntry(resourceId);
        return slotcursor.getValueY();
    }

    /**
     * Full means X equals Y.
     */
    public final boolean isEntryFull(int resourceId) {
        return hasEntry(resourceId) && findEntry(resourceId).getValueY() == findEntry(resourceId).getValueX();
    }

    public final ScriptEventContext init(WorldModel world) {
        this.sources = GrowableStateTrackerArray.withCapacity(32);
        this.entries = ExprList.withCapacity(32);
        this.effects = PlacedUnitList.withCapacity(32);
        this.generation = 0;
        registerNode(world);
        return this;
    }

    /**
     * Bumping generation lets each cursor be counted at most once per rebuild, even when several
     * items or sources reach it.
     */
    public final void rebuild() {
        this.entries = ExprList.withCapacity(32);
        this.generation++;
        for (int j = 0; j < this.sources.getSize(); j++) {
            StateTracker inventory = this.sources.get(j);
            for (int k = 0; k < inventory.getNodeCount(); k++) {
                PlacedUnit item = inventory.getNode(k);
                // A state-2 item counts only if it has exactly one chain and is not that chain's
                // first definition. Its targets come from the previous definition's requirements.
                if (item.state == 2) {
                    if (item.getDef().chains != null && item.getDef().chains.length == 1) {
                        Chain chain = item.getDef().chains[0];
                        if (chain.indexOf(item.getDef()) != 0) {
                            ItemDefinition chaininfo = (ItemDefinition) chain.previousBefore(item.getDef());
                            for (int k1 = 0; k1 < item.slots.getSize(); k1++) {
                                ScrollCursor slotcursor = item.slots.get(k1);
                                if (slotcursor.lastScroll != this.generation) {
                                    slotcursor.lastScroll = this.generation;
                                    boolean flag = false;
                                    for (int i2 = 0; i2 < this.entries.getSize(); i2++) {
                                        ScrollCursor slotcursor2 = this.entries.get(i2);
                                        if (slotcursor2.source.id != slotcursor.source.id) {
                                            continue;
                                        }
                                        for (int j3 = 0; j3 < chaininfo.requirementIds.length; j3++) {
                                            if (chaininfo.requirementIds[j3] == slotcursor2
                                                    .getSource().id) {
                                                int i1 = slotcursor2.getValueY();
                                                slotcursor2.setValueY(i1 + chaininfo.requirementAmounts[j3]);
                                                break;
                                            }
                                        }

                                        // Always true after the id filter above, so X merges into
                                        // the existing entry.
                                        if (slotcursor.getSource().id == slotcursor2.getSource().id) {
                                            slotcursor2.setValueX(slotcursor2.getValueX() + slotcursor.getValueX());
                                            flag = true;
                                            break;
                                        }
                                    }

                                    // A new entry takes Y from the matching requirement amount, if
                                    // there is one.
                                    if (!flag) {
                                        ScrollCursor slotcursor1 = ScrollCursor.newInstance();
                                        slotcursor1.source = slotcursor.source;
                                        slotcursor1.setValueX(slotcursor.getValueX());
                                        for (int j2 = 0; j2 < chaininfo.requirementIds.length; j2++) {
                                            if (chaininfo.requirementIds[j2] == slotcursor.source.id) {
                                                slotcursor1.setValueY(chaininfo.requirementAmounts[j2]);
                                                break;
                                            }
                                        }

                                        this.entries.add(slotcursor1);
                                    }
                                }
                            }

                        }
                    }
                } else {
                    // Every other item adds both X and Y of its cursors.
                    item.getDef();
                    for (int l1 = 0; l1 < item.slots.getSize(); l1++) {
                        ScrollCursor slotcursor3 = item.slots.get(l1);
                        if (slotcursor3.lastScroll != this.generation) {
                            slotcursor3.lastScroll = this.generation;
                            boolean flag1 = false;
                            for (int j2 = 0; j2 < this.entries.getSize(); j2++) {
                                ScrollCursor slotcursor5 = this.entries.get(j2);
                                if (slotcursor3.getSource().id != slotcursor5.getSource().id) {
                                    continue;
                                }
                                slotcursor5.setValueY(slotcursor5.getValueY() + slotcursor3.getValueY());
                                slotcursor5.setValueX(slotcursor5.getValueX() + slotcursor3.getValueX());
                                flag1 = true;
                                break;
                            }

                            if (!flag1) {
                                ScrollCursor slotcursor4 = ScrollCursor.newInstance();
                                slotcursor4.source = slotcursor3.source;
                                slotcursor4.setValueX(slotcursor3.getValueX());
                                slotcursor4.setValueY(slotcursor3.getValueY());
                                this.entries.add(slotcursor4);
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
