/*
 * Keeps an ordered array of profile ids and answers position and neighbour queries by looking ids
 * up in the store reached through ComponentBase. The factory methods and setIds clear the
 * inherited id before setting the array. Serialization writes a header int, the field count and
 * then the tagged fields; ids is present only when non-null, so countFields and writeFields must
 * test the same condition.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.spriter.game.quest.system.ComponentBase;

public class Chain extends Identified {
    public int chainSerial = -47863478;

    public int[] ids;

    public static Chain create(int[] profileIds) {
        return new Chain().setIds(profileIds);
    }

    public static Chain createEmpty() {
        return new Chain().resetChain();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            case 13064:
                ids = reader.readIntArray();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1973737782);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final Chain resetChain() {
        resetIdentified();
        ids = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (ids != null) {
            writer.writeShort((short) 13064);
            writer.writeIntArray(ids);
        }
    }

    /**
     * Finds the first slot holding prof.id and returns the stored profile for the next slot. It
     * returns null when prof is in the last slot or the next id is -1. If prof is absent, idx
     * stays -1, so slot 0 is looked up. For ids {4, 7, -1}, prof 4 gives profile 7 and prof 7
     * gives null.
     */
    public Profile nextAfter(Profile prof) {
        int idx = -1;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == prof.id) {
                idx = i;
                break;
            }
        }
        if (idx + 1 < ids.length && ids[idx + 1] != -1) {
            return ComponentBase.getInstance().store.findLink(ids[idx + 1]);
        }
        return null;
    }

    /**
     * Mirrors nextAfter one slot back. An absent prof leaves idx at -1, so this returns null, as
     * it does for prof in slot 0.
     */
    public Profile previousBefore(Profile prof) {
        int idx = -1;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == prof.id) {
                idx = i;
                break;
            }
        }
        if (idx - 1 >= 0 && ids[idx - 1] != -1) {
            return ComponentBase.getInstance().store.findLink(ids[idx - 1]);
        }
        return null;
    }

    public int indexOf(Profile prof) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == prof.id) return i;
        }
        return -1;
    }

    /**
     * resolve, indexOfMember, evaluate and computeLevel only forward to nextAfter or indexOf, and
     * getMember, getEntry and getChild to getAt.
     */
    public Profile resolve(Profile prof) {
        return nextAfter(prof);
    }

    public int indexOfMember(Profile prof) {
        return indexOf(prof);
    }

    public int evaluate(Profile prof) {
        return indexOf(prof);
    }

    public Profile getMember(int idx) {
        return getAt(idx);
    }

    public Profile getEntry(int idx) {
        return getAt(idx);
    }

    public Profile getChild(int idx) {
        return getAt(idx);
    }

    public int computeLevel(Profile prof) {
        return indexOf(prof);
    }

    /**
     * An index at or past the end gives null. Any other slot's id goes straight to the store,
     * including -1.
     */
    public Profile getAt(int idx) {
        if (idx >= ids.length) return null;
        return ComponentBase.getInstance().store.findLink(ids[idx]);
    }

    @Override
    public int computeSize() {
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int size = super.countFields();
        if (ids != null) size++;
        return size;
    }

    /**
     * The caller's array reference is stored as is, so later changes to that array show through
     * this chain.
     */
    public final Chain setIds(int[] profileIds) {
        resetIdentified();
        ids = profileIds;
        return this;
    }


}
