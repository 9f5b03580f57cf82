/*
 * Carries three strings, five ints and three booleans as a message, encoding each field only when
 * it departs from its default of "", 0 or false. writeHeader writes a type marker, then the count
 * from countFields, then the entries from writeFields; both methods walk the eleven fields in the
 * same order with the same tests. Decoding matches entries by id in any order, and only the ints
 * feed computeSize.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Record extends BaseMessage {

    public int typeId = -47863478;
    public String title;
    public String url;
    public String description;
    public int count;
    public int total;
    public int rank;
    public int score;
    public boolean flagged;
    public boolean active;
    public int level;
    public boolean locked;

    /**
     * Returns a new instance passed through reset, so every field holds its default and base state
     * is cleared.
     */
    public static Record create() {
        return new Record().reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Cases are ordered by id value, not by field declaration. A field missing from the stream
        // keeps its earlier value, so decode into a freshly reset instance to get the defaults.
        switch (fieldId) {
            case -32191:
                this.active = reader.readBoolean();
                break;
            case -28452:
                this.description = reader.readString();
                break;
            case -24648:
                this.score = reader.readInt();
                break;
            case -24644:
                this.total = reader.readInt();
                break;
            case -22414:
                this.flagged = reader.readBoolean();
                break;
            case -18065:
                this.count = reader.readInt();
                break;
            case -13674:
                this.level = reader.readInt();
                break;
            case 4197:
                this.url = reader.readString();
                break;
            case 4916:
                this.locked = reader.readBoolean();
                break;
            case 12358:
                this.rank = reader.readInt();
                break;
            case 27141:
                this.title = reader.readString();
                break;
            default:
                super.readField(reader, fieldId);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(2104917097);
        output.writeInt(countFields());
        writeFields(output);
    }

    /**
     * These defaults must match the tests in writeFields and countFields. Changing one here
     * without changing those tests would encode values that should be omitted, or drop values that
     * should be kept.
     */
    public final Record reset() {
        resetBase();
        this.title = "";
        this.url = "";
        this.description = "";
        this.count = 0;
        this.total = 0;
        this.rank = 0;
        this.score = 0;
        this.flagged = false;
        this.active = false;
        this.level = 0;
        this.locked = false;
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        // Entries are written in declaration order: the three strings, then count, total, rank and
        // score, then flagged and active, then level, and locked last.
        if (!StringUtils.areEqual(this.title, "")) {
            output.writeShort((short) 27141);
            output.writeString(this.title);
        }
        if (!StringUtils.areEqual(this.url, "")) {
            output.writeShort((short) 4197);
            output.writeString(this.url);
        }
        if (!StringUtils.areEqual(this.description, "")) {
            output.writeShort((short) -28452);
            output.writeString(this.description);
        }
        if (this.count != 0) {
            output.writeShort((short) -18065);
            output.writeInt(this.count);
        }
        if (this.total != 0) {
            output.writeShort((short) -24644);
            output.writeInt(this.total);
        }
        if (this.rank != 0) {
            output.writeShort((short) 12358);
            output.writeInt(this.rank);
        }
        if (this.score != 0) {
            output.writeShort((short) -24648);
            output.writeInt(this.score);
        }
        // Only true booleans are encoded, so every boolean entry written for this type carries
        // true.
        if (this.flagged) {
            output.writeShort((short) -22414);
            output.writeBoolean(this.flagged);
        }
        if (this.active) {
            output.writeShort((short) -32191);
            output.writeBoolean(this.active);
        }
        if (this.level != 0) {
            output.writeShort((short) -13674);
            output.writeInt(this.level);
        }
        if (this.locked) {
            output.writeShort((short) 4916);
            output.writeBoolean(this.locked);
        }
    }

    @Override
    public int computeSize() {
        // Large values are scaled down by 16 before they are summed
        int size = 0;
        // Each int over 100000 in absolute value is shifted right by 4. Worked case: count=3,
        // total=250000, rank=0, score=-7 and level=100000 give 3 + 15625 + 0 - 7 + 100000 = 115621
        // before the base size; level is not scaled because the test is strict.
        if (MathUtil.absInt(this.count) > 100000) {
            size += this.count >> 4;
        } else {
            size += this.count;
        }
        if (MathUtil.absInt(this.total) > 100000) {
            size += this.total >> 4;
        } else {
            size += this.total;
        }
        if (MathUtil.absInt(this.rank) > 100000) {
            size += this.rank >> 4;
        } else {
            size += this.rank;
        }
        if (MathUtil.absInt(this.score) > 100000) {
            size += this.score >> 4;
        } else {
            size += this.score;
        }
        if (MathUtil.absInt(this.level) > 100000) {
            size += this.level >> 4;
        } else {
            size += this.level;
        }
        size = size
        + super.computeSize()
        ;
        return size;
    }

    @Override
    public int countFields() {
        // Each of the eleven tests adds at most one, so the result is at most eleven more than the
        // base count; a record with title "a", active true and everything else at its default adds
        // 2.
        int fieldCount = super.countFields();
        if (!StringUtils.areEqual(this.title, "")) {
            fieldCount += 1;
        }
        if (!StringUtils.areEqual(this.url, "")) {
            fieldCount += 1;
        }
        if (!StringUtils.areEqual(this.description, "")) {
            fieldCount += 1;
        }
        if (this.count != 0) {
            fieldCount += 1;
        }
        if (this.total != 0) {
            fieldCount += 1;
        }
        if (this.rank != 0) {
            fieldCount += 1;
        }
        if (this.score != 0) {
            fieldCount += 1;
        }
        if (this.flagged) {
            fieldCount += 1;
        }
        if (this.active) {
            fieldCount += 1;
        }
        if (this.level != 0) {
            fieldCount += 1;
        }
        if (this.locked) {
            fieldCount += 1;
        }
        return fieldCount;
    }
}
