/*
 * A static unit whose definition is an ItemCountList, with no serialized fields of its own.
 * onStart records a battle event. When reloaded, it compares each item count in its list with the
 * list before it in chains[0]. Every increase goes into the damageB tally of DamageNumbers, keyed
 * by an id derived from the display name of the item class's first ancestor. The summed increase
 * is then merged into damageA under the "Build button" id, and the unit's audio is played.
 */
package com.teltatra.unit;

import com.teltatra.engine.WorldModel;
import com.teltatra.collections.StaticUnitClassList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.analytics.game.events.BattleEvents;
import com.teltatra.ui.damage.DamageCounter;
import com.teltatra.ui.damage.DamageNumbers;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BuildButtonTask extends StaticUnit {

    public int sentinel = -47863478;

    public static BuildButtonTask obtain() {
        return (new BuildButtonTask()).reset();
    }
    /**
     * Builds and initializes in one step, whereas obtain returns a reset instance that has not
     * been initialized.
     */
    public static BuildButtonTask create(ItemCountList parent, WorldModel world, int flags) {
        return (new BuildButtonTask()).setup(parent, world, flags);
    }
    public final BuildButtonTask setup(ItemCountList parent, WorldModel world, int flags) {
        super.initialize(parent, world, flags);
        return this;
    }
    @Override public void onStart() {
        super.onStart();
        BattleEvents.trackEvent(-2147483640);
    }
    @Override public void readField(ValueReader rr, short fieldTypeId) {
        super.readField(rr, fieldTypeId);
    }
    @Override public void writeHeader(DataWriter out) {
        out.writeInt(83235067);
        out.writeInt(countFields());
        this.writeFields(out);
    }


    public final BuildButtonTask reset() {
        this.resetUnit();
        return this;
    }


    @Override public void setState(int stateId)
    {
        super.setState(stateId);
    }


    /**
     * Casts parent without checking, so the unit must have been set up with an ItemCountList, as
     * setup and create ensure.
     */
    public final ItemCountList getState() {
        return (ItemCountList)parent;
    }

    public final ItemCountList getActiveState() {
        // State 1 selects the parent itself; any other state selects the list before it.
        ItemCountList active = state == 1 ? getState() : (ItemCountList)getState().getPrevious();
        return active;
    }


    @Override public void reload() {
        super.reload();

        // The list directly before this one in its first chain; gains are measured against it.
        ItemCountList prevState = (ItemCountList)getState().chains[0].previousBefore(getState());


        Registry save = PersistentDataScreen.getInstance().getSaveState();
        int totalResources = 0;

        // report every item whose count grew compared with the previous state
        for (int i = 0; i < getState().itemPairs.length; i += 2) {

            // Scans the previous list for the same item id. The break stops at the first match
            // whether or not the count grew, and items missing from the previous list are never
            // reported. Example: current [5, 10] against previous [5, 7] gives dr = 3.
            for (int j = 0; j < prevState.itemPairs.length; j += 2) {

                if (prevState.itemPairs[j + 0] == getState().itemPairs[i + 0]) {
                    int dr = getState().itemPairs[i + 1] - prevState.itemPairs[j + 1];
                    if (dr > 0) {
                        // Items with no class of that type in the save state are skipped and are
                        // left out of totalResources.
                        StaticUnitClassList atList = save.findStaticUnitClassesByType(prevState.itemPairs[j + 0]);
                        if (atList.getSize() > 0) {
                            int typeId = StringUtils.toId(atList.get(0).getAncestor(0).getDisplayName());
                            // Existing entries are merged and new ones are inserted, so repeated
                            // reloads accumulate per type.
                            if (DamageNumbers.instance.damageB.contains(typeId)) {
                                DamageNumbers.instance.damageB.merge(DamageCounter.create(dr, 1, 0, 0.0f), typeId);
                            } else {
                                DamageNumbers.instance.damageB.put(typeId, DamageCounter.create(dr, 1, 0, 0));
                            }
                            totalResources += dr;
                        }
                    }
                    break;
                }
            }
        }

        // The total is merged under this fixed id even when it is 0.
        int typeId = StringUtils.toId("Build button");
        DamageNumbers.instance.damageA.merge(DamageCounter.create(totalResources, 0,  0, 0), typeId);
        HudScreen.getInstance().getMenu().getAudio().playFor(this);
    }




    @Override public void writeFields(DataWriter out)
    {
        super.writeFields(out);
    }


    @Override public int computeSize() {
        int value = 0;
        value += super.computeSize();
        return value;
    }




    @Override public int countFields() {
        int count = super.countFields();

        return count;
    }
}
