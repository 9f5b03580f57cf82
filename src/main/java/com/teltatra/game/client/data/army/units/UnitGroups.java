package com.teltatra.game.client.data.army.units;

import java.util.ArrayList;

/**
 * A battle log's army split by troop group. The server sends it flat as (group, type, count)
 * triples; group 0 is infantry, 1 ranged, 2 siege, and any other group goes to extras.
 */
public class UnitGroups {

    /**
     * One troop type of a group and how many of it fought.
     */
    public static class Entry {
        public int type;
        public int amount;

        public final int count() {
            return amount;
        }
    }

    public ArrayList<Entry> infantry = new ArrayList<Entry>();
    public ArrayList<Entry> ranged = new ArrayList<Entry>();
    public ArrayList<Entry> siege = new ArrayList<Entry>();
    public ArrayList<Entry> extras = new ArrayList<Entry>();

    /**
     * A trailing incomplete triple is ignored.
     */
    public static UnitGroups fromArray(int[] units) {
        UnitGroups groups = new UnitGroups();
        for (int i = 0; i + 2 < units.length; i += 3) {
            Entry entry = new Entry();
            entry.type = units[i + 1];
            entry.amount = units[i + 2];
            switch (units[i]) {
                case 0: groups.infantry.add(entry); break;
                case 1: groups.ranged.add(entry); break;
                case 2: groups.siege.add(entry); break;
                default: groups.extras.add(entry); break;
            }
        }
        return groups;
    }
}
