/*
 * A BaseMessage with seven tagged stat fields that also serves as a ListNode. Its link and flag
 * state is kept in fields that are never serialized. Like the other messages, it writes and counts
 * a field only when that field is non-zero (or, for active, true), so writeHeader's count matches
 * the fields that follow. reset and copyFrom touch only the seven serialized fields; parent, rank,
 * enabled, visible, payload and spareIndex keep their values across both.
 */
package com.teltatra.collections;

import com.teltatra.cache2.ListNode;
import com.teltatra.rfnative.rflib.MathUtil;

public class StatsMessage extends com.teltatra.collections.BaseMessage
        implements ListNode {

    /**
     * The ListNode link: getNext returns it and setNextSibling replaces it.
     */
    public ListNode parent;
    /**
     * Backing value for getState and setState.
     */
    public int rank;
    /**
     * Reported by isDetached and set through setLinked.
     */
    public boolean enabled;

    /**
     * Reported by isReady and set through setActive.
     */
    public boolean visible;
    public int typeTag=-47863478;
    public int level;
    public boolean active;
    public int code;
    public int score;
    public int power;
    public int cost;
    public int spareIndex;
    public int tier;
    public Object payload;

    public static StatsMessage create() {
        return new StatsMessage().reset();
    }

    /**
     * Returns enabled as it stands, so the result is whatever setLinked last stored.
     */
    @Override
    public boolean isDetached() {
        return this.enabled;
    }

    @Override
    public boolean isReady() {
        return this.visible;
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch( tag ) {
            case 26959: {
                // Read as a byte and written with writeByte, so values outside a byte do not
                // survive a round trip.
                this.code = reader.readByte();
                break;
            }
            case -11013: {
                this.score = reader.readInt();
                break;
            }
            case -20737: {
                this.cost = reader.readInt();
                break;
            }
            case 24453: {
                this.power = reader.readInt();
                break;
            }
            case 10224: {
                this.tier = reader.readInt();
                break;
            }
            case 4824: {
                this.level = reader.readInt();
                break;
            }
            case 25460: {
                // active is a boolean field: it is written only when true, so a false value is
                // conveyed by the tag's absence.
                this.active = reader.readBoolean();
                break;
            }
            default:
                super.readField(reader, tag);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-1839416078);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    public final StatsMessage reset() {
        this.resetBase();
        this.code=0;
        this.score=0;
        this.cost=0;
        this.power=0;
        this.tier=0;
        this.level=0;
        this.active=false;
        return this;
    }

    /**
     * Setters in this node return the value they were given, which lets a caller store and test it
     * in one expression.
     */
    @Override
    public boolean setActive(boolean value) {
        this.visible = value;
        return value;
    }

    @Override
    public ListNode getNext() {
        return this.parent;
    }

    @Override
    public boolean setLinked(boolean value) {
        this.enabled = value;
        return value;
    }

    /**
     * Copies only the serialized stats, so the copy keeps its own list link, rank and flags and
     * stays where it was in any list.
     */
    public final StatsMessage copyFrom(StatsMessage other) {
        this.code= other.code;
        this.score=other.score;
        this.cost=other.cost;
        this.power=other.power;
        this.tier=other.tier;
        this.level=other.level;
        this.active=other.active;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.code!=0) {
            writer.writeShort((short)26959);
            writer.writeByte(this.code);
        }
        if (this.score!=0) {
            writer.writeShort((short)-11013);
            writer.writeInt(this.score);
        }
        if (this.cost!=0) {
            writer.writeShort((short)-20737);
            writer.writeInt(this.cost);
        }
        if (this.power!=0) {
            writer.writeShort((short)24453);
            writer.writeInt(this.power);
        }
        if (this.tier!=0) {
            writer.writeShort((short)10224);
            writer.writeInt(this.tier);
        }
        if (this.level!=0) {
            writer.writeShort((short)4824);
            writer.writeInt(this.level);
        }
        if (this.active) {
            writer.writeShort((short)25460);
            writer.writeBoolean(this.active);
        }
    }

    @Override
    public int setState(int value) {
        this.rank = value;
        return value;
    }

    @Override
    public ListNode setNextSibling(ListNode node) {
        this.parent = node;
        return node;
    }

    /**
     * code and active do not contribute to the size. For example, score 150000 adds 9375, cost 50
     * adds 50, and the other fields at zero add nothing, giving 9425 plus the superclass size.
     */
    @Override
    public int computeSize() {
        // large values are scaled down by 16 before being added
        int size =0;
        if (MathUtil.absInt(this.score) > 100000) {
            size += this.score >> 4;
        } else {
            size += this.score;
        }
        if (MathUtil.absInt(this.cost) > 100000) {
            size += this.cost >> 4;
        } else {
            size += this.cost;
        }
        if (MathUtil.absInt(this.power) > 100000) {
            size += this.power >> 4;
        } else {
            size += this.power;
        }
        if (MathUtil.absInt(this.tier) > 100000) {
            size += this.tier >> 4;
        } else {
            size += this.tier;
        }
        if (MathUtil.absInt(this.level) > 100000) {
            size += this.level >> 4;
        } else {
            size += this.level;
        }
        return size + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        // Each condition mirrors the matching one in writeFields, so the count in writeHeader
        // equals the number of tagged fields written.
        if (this.code!=0) {
            ++count;
        }
        if (this.score!=0) {
            ++count;
        }
        if (this.cost!=0) {
            ++count;
        }
        if (this.power!=0) {
            ++count;
        }
        if (this.tier!=0) {
            ++count;
        }
        if (this.level!=0) {
            ++count;
        }
        if (this.active) {
            ++count;
        }
        return count;
    }

    @Override
    public int getState() {
        return this.rank;
    }
}
