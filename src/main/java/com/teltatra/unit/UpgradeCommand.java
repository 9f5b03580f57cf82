/*
 * Finds what can still be upgraded and applies upgrades for a Walker. forCategory wraps the first
 * entry of a category's chain as a StatLookup for a Unit or a UnitLevelView for a ResourceRecord,
 * and getBundle hands out that view. putBundle logs the upgrade and resets the stats behind the
 * view. collectUpgradableItems and collectUpgradableClasses scan the save state and keep entries
 * whose chain has a level beyond the player's current one.
 */
package com.teltatra.unit;

import com.teltatra.engine.WorldModel;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.cache.Bundle;
import com.teltatra.collections.ArcList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ResourceRecordList;
import com.teltatra.collections.ValueReader;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UpgradeCommand extends Walker
{
    public int sentinel = -47863478;

    public static UpgradeCommand create()
    {
        return (new UpgradeCommand()).initUpgrade();
    }

    /**
     * Passes the ItemCount straight on as the definition for the Walker's init.
     */
    public static UpgradeCommand createWith(ItemCount pdef, WorldModel owner, int flags)
    {
        return (new UpgradeCommand()).init(pdef, owner, flags);
    }

    @Override
    public int computeSize()
    {
        return 0 + super.computeSize();
    }

    @Override
    public int countFields()
    {
        return super.countFields();
    }

    public static Bundle forCategory(int category)
    {
        // the first entry of the category's chain decides which view is used
        Profile thing =
            PersistentDataScreen.getInstance().getSaveState().findChains(category).getAt(0);

        // Unit is tested first; an entry that is neither, including null since instanceof is false
        // for null, yields null.
        return
            (thing instanceof Unit)
            ? StatLookup.of((Unit)thing)
            : (thing instanceof ResourceRecord)
            ? UnitLevelView.of((ResourceRecord)thing)
            : null
        ;
    }

    public final UpgradeCommand initUpgrade()
    {
        resetWalker();

        return this;
    }

    public final UpgradeCommand init(ItemCount pdef, WorldModel owner, int flags)
    {
        super.init(pdef, owner, flags);

        return this;
    }

    @Override
    public void readField(ValueReader reader, short tag)
    {
        super.readField(reader, tag);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        // Header order is a fixed int, then the field count, then the fields.
        writer.writeInt(1186513328);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
    }

    @Override
    public void restore(WorldPersistor sink)
    {
        super.restore(sink);
    }

    @Override
    public Bundle getBundle(int classKey)
    {
        return forCategory(classKey);
    }

    @Override
    public void putBundle(Bundle stats)
    {
        // The bundle must implement HasStats, or the cast throws ClassCastException.
        HasStats item = (HasStats)stats;
        logMessage(StringUtils.concat("Upgraded:", item.getStats().getName()));

        // getStats is called again rather than reused; for a UnitLevelView each call re-reads the
        // current level before returning a record.
        item.getStats().reset();
    }

    public final ResourceRecordList collectUpgradableItems()
    {
        ResourceRecordList classItems =
            ResourceRecordList.create();

        // find the base list
        ResourceRecordList baseItems =
            PersistentDataScreen.getInstance().getSaveState().rootNodes();

        // Entries without chains are skipped.
        for (int i = 0; i < baseItems.getSize(); i++)
        {
            if (baseItems.get(i).chains != null)
            {
                // The potion rank serves as the current tier index into the entry's first chain.
                int tier = ClientState.getInstance().getPotionRank(baseItems.get(i));

                ResourceRecord leafStats = (ResourceRecord)baseItems.get(i).chains[0].getAt(tier);
                // Example: at rank 2 the record at index 2 is kept only when index 3 holds a
                // record, so entries at their last level drop out.
                if ((ResourceRecord)baseItems.get(i).chains[0].getAt(tier + 1) != null)
                {
                    // this is still upgradable
                    classItems.add(leafStats);
                }
            }
        }

        return classItems;

    }

    public final ArcList collectUpgradableClasses()
    {
        ArcList classItems =
            ArcList.create();

        Registry lookup = PersistentDataScreen.getInstance().getSaveState();

        // Troop types 0 to 15 are checked; the bound is fixed rather than taken from the save
        // state.
        for (int i = 0; i < 16; i++)
        {
            int tier = ClientState.getInstance().getTroopLevel(i);
            ArcList results = lookup.findUnitsByType(i);
            if (results.getSize() > 0)
            {
                // find the leaf stats
                Unit leafUnit = (Unit)results.get(0).chains[0].getAt(tier);

                Chain chain = results.get(0).chains[0];
                tier++;
                Unit nextLeafUnit = (Unit)chain.getAt(tier);

                // only upgradable if a next level exists and it has a train time
                if (nextLeafUnit != null && nextLeafUnit.trainTime != -1)
                {
                    // The unit at the current level is added, not the next one.
                    classItems.add(leafUnit);
                }
            }
            else
            {
                // Types with no units are logged and add nothing to the result.
                logMessage(StringUtils.concat("No classes for troopCategory:", NumberFormat.format(i)));
            }

        }

        return classItems;
    }

    public final void logMessage(String content)
    {
    }

}
