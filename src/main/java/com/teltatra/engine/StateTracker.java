/*
 * Keeps per-resource totals for a set of placed units and answers how much of an amount can be
 * handled. entries holds one ResourceAmount per resource, with an amount in valueX and a capacity
 * in valueY; rebuild rebuilds it from the units' slots. nodes holds the units, and addNode also
 * puts this tracker into each unit's components list. computeWithLimit checks entries first, then
 * passes the amount through each unit. apply adds to an entry and, when asked, also to the
 * attached ScriptEventContext.
 */
package com.teltatra.engine;

import com.teltatra.collections.ResourceAmountList;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.unit.Chain;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.ResourceAmount;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.RefHolder;

public class StateTracker {

    public ResourceAmountList entries;
    public PlacedUnitList nodes;
    public RefHolder handle = RefHolder.create();

    public final ScriptEventContext getAttached() { return (ScriptEventContext)handle.get(); }

    /**
     * Passes -1 (0xFFFFFFFF) as the slot limit.
     */
    public final int compute(ResourceRef res, int amount, int mode, boolean includeOutstanding) {
        return computeWithLimit(res, amount, mode, includeOutstanding, 0xFFFFFFFF);
    }

    public final int computeWithLimit(ResourceRef res, int amount, int mode, boolean includeOutstanding, int slotLimit) {
        int current = amount;
        // Only the first entry with the same resource object counts; matching is by identity, not
        // by id.
        if(includeOutstanding) {
            for(int i = 0; i < entries.getSize(); i++) {
                ResourceAmount entry = entries.get(i);
                if(entry.getResource() == res) {
                    switch(mode) {
                        // Mode -1 returns the shortfall of valueX against the amount. For example,
                        // amount 50 with valueX 30 returns 20, while valueX 60 returns 0.
                        case -1:
                            if(entry.getValueX() >= amount) {
                                return 0;
                            }
                            return amount - entry.getValueX();
                        // Mode 1 returns how much of the amount exceeds the free room, valueY -
                        // valueX. For example, capacity 100 with 80 held and amount 30 leaves room
                        // of 20, so it returns 10.
                        case 1:
                            if(entry.getValueY() - entry.getValueX() < amount) {
                                return amount - (entry.getValueY() - entry.getValueX());
                            }
                            return 0;
                    }
                    // Any other mode leaves the loop and falls through to the units.
                    break;
                }
            }
        }
        // Reached when includeOutstanding is false, when no entry matches, or when the mode is
        // neither -1 nor 1. Each unit transforms the running value in list order.
        for(int i2 = 0; i2 < nodes.getSize(); i2++) {
            PlacedUnit node = nodes.get(i2);
            current = node.applyEffectAt(res, current, mode, includeOutstanding, slotLimit);
        }
        return current;
    }

    public final void apply(ResourceRef resourceType, int amount, boolean immediate) {
        if(immediate) {
            // getAttached must be non-null here, yet initialize leaves it null, so attach must be
            // called before an immediate apply.
            getAttached().adjustValue(resourceType, amount);
        }
        for(int i = 0; i < entries.getSize(); i++) {
            ResourceAmount entry = entries.get(i);
            // Matches by id here, unlike computeWithLimit. Only the first match is changed, and no
            // match leaves entries untouched.
            if(entry.getResource().id == resourceType.id) {
                entry.setValueX(entry.getValueX() + amount);
                break;
            }
        }
    }

    public static StateTracker create() {
        StateTracker result = new StateTracker();
        return result.initialize();
    }

    public final int getNodeCount() {
        return nodes.getSize();
    }

    public final ScriptEventContext attach(ScriptEventContext value) {
        handle.set(value);
        return value;
    }

    public final void addNode(PlacedUnit unit) {
        // Units are deduplicated by id, while the back-link is deduplicated by identity, so
        // calling this twice leaves one of each.
        boolean alreadyActive = false;
        for(int i = 0; i < nodes.getSize(); i++) {
            if(nodes.get(i).id == unit.id) {
                alreadyActive = true;
                break;
            }
        }
        if(!alreadyActive) {
            nodes.add(unit);
        }
        boolean alreadyAttached = false;
        int i2 = 0;
        while(i2 < unit.components.getSize()) {
            if(unit.components.get(i2) == this) {
                alreadyAttached = true;
                break;
            }
            i2++;
        }
        if(!alreadyAttached) {
            unit.components.add(this);
        }
    }

    public final PlacedUnit getNode(int index) {
        return nodes.get(index);
    }

    public final void removeNode(int index) {
        PlacedUnit component = nodes.get(index);
        int i = 0;
        // Removes every copy of this tracker; i-- revisits the index after a removal shifts the
        // list.
        while(i < component.components.getSize()) {
            if(component.components.get(i) == this) {
                component.components.removeAt(i);
                i--;
            }
            i++;
        }
        // The unit itself is removed last, so the indexes of later units drop by one.
        nodes.removeAt(index);
    }

    public final StateTracker initialize() {
        nodes = PlacedUnitList.create();
        entries = ResourceAmountList.create();
        attach(null);
        return this;
    }

    public final void rebuild() {
        // Starts from a fresh list each time, so totals never accumulate across rebuilds.
        entries = ResourceAmountList.withCapacity(256);
        for(int index = 0; index < getNodeCount(); index++) {
            PlacedUnit node = getNode(index);
            // Units in state 2 count only when their definition sits in exactly one chain and is
            // not that chain's first item. Their capacities then come from the previous item in
            // that chain.
            if(node.state == 2) {
                if(node.getDef().chains != null && node.getDef().chains.length == 1) {
                    Chain chain = node.getDef().chains[0];
                    if(chain.indexOf(node.getDef()) != 0) {
                        ItemDefinition previousItem = (ItemDefinition)chain.previousBefore(node.getDef());
                        for(int si = 0; si < node.slots.getSize(); si++) {
                            ResourceAmount slot = node.slots.get(si);
                            boolean foundInCache = false;
                            int ei = 0;
                            while(ei < entries.getSize()) {
                                ResourceAmount entry = entries.get(ei);
                                int ri = 0;
                                // storageResources and storageCapacities are parallel arrays. The
                                // previous item's capacity for this resource is added to the
                                // matching entry.
                                while(ri < previousItem.storageResources.length) {
                                    if(slot.getResource().id == entry.getResource().id && previousItem.storageResources[ri] == entry.getResource().id) {
                                        entry.setValueY(entry.getValueY() + previousItem.storageCapacities[ri]);
                                        break;
                                    }
                                    ri++;
                                }
                                if(slot.getResource().id == entry.getResource().id) {
                                    entry.setValueX(entry.getValueX() + slot.getValueX());
                                    foundInCache = true;
                                    break;
                                }
                                ei++;
                            }
                            // A new entry starts with the slot's amount and, if the previous item
                            // lists the resource, that item's capacity. Otherwise valueY keeps
                            // whatever newInstance gave it.
                            if(!foundInCache) {
                                ResourceAmount entry2 = ResourceAmount.newInstance();
                                entry2.source = slot.source;
                                entry2.setValueX(slot.getValueX());
                                int ri2 = 0;
                                while(ri2 < previousItem.storageResources.length) {
                                    if(previousItem.storageResources[ri2] == slot.source.id) {
                                        entry2.setValueY(previousItem.storageCapacities[ri2]);
                                        break;
                                    }
                                    ri2++;
                                }
                                entries.add(entry2);
                            }
                        }
                    }
                }
            }
            else {
                // Units in any other state add both their slot amount and their slot capacity. For
                // example, two units each holding 5 of 10 for one resource give an entry of 10 and
                // 20.
                for(int si2 = 0; si2 < node.slots.getSize(); si2++) {
                    ResourceAmount slot2 = node.slots.get(si2);
                    boolean foundInCache2 = false;
                    int ei2 = 0;
                    while(true) {
                        if(ei2 >= entries.getSize()) {
                            break;
                        }
                        ResourceAmount entry3 = entries.get(ei2);
                        if(slot2.getResource().id == entry3.getResource().id) {
                            entry3.setValueY(entry3.getValueY() + slot2.getValueY());
                            entry3.setValueX(entry3.getValueX() + slot2.getValueX());
                            foundInCache2 = true;
                            break;
                        }
                        ei2++;
                    }
                    if(!foundInCache2) {
                        ResourceAmount entry4 = ResourceAmount.newInstance();
                        entry4.source = slot2.source;
                        entry4.setValueX(slot2.getValueX());
                        entry4.setValueY(slot2.getValueY());
                        entries.add(entry4);
                    }
                }
            }
        }
    }
}
