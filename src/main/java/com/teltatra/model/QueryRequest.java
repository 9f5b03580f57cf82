/*
 * Describes a query with a search string, a cursor, four paging and flag ints, and a sort flag,
 * serialized like the other BaseMessage types. init sets defaults, readField assigns per tag, and
 * writeHeader writes a fixed int, the countFields total and the writeFields pairs. Unlike the
 * other classes, limit defaults to -1, so a limit of 0 is sent while -1 is not.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class QueryRequest extends BaseMessage {
    public String    query;
    public int    limit;
    public boolean    ascending;
    public int    offset;
    public int    count;
    public int    flags;
    public String    cursor;
    public int typeId = -47863478;



    public static QueryRequest create() {
        return new QueryRequest().init();
    }

    @Override
    public void readField(ValueReader src, short fieldNum) {
        switch (fieldNum) {
            case -28452:
                cursor = src.readString();
            break;
            case -27688:
                query = src.readString();
            break;
            case -25526:
                limit = src.readInt();
            break;
            case -18372:
                flags = src.readInt();
            break;
            case -16807:
                offset = src.readInt();
            break;
            case 4916:
                ascending = src.readBoolean();
            break;
            case 16616:
                count = src.readInt();
            break;
            default:
                super.readField(src, fieldNum);
            break;
        }
    }

    @Override
    public void writeHeader(DataWriter dst) {
        dst.writeInt(-455985066);
        dst.writeInt(countFields());
    	writeFields(dst);
    }

    /**
     * limit starts at -1 and ascending at true. writeFields and countFields treat exactly these
     * values, along with empty strings and zero ints, as absent.
     */
    public final QueryRequest init() {
        resetBase();
        query = "";
        limit = -1;
        ascending = true;
        offset = 0;
        count = 0;
        flags = 0;
        cursor = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter dst) {
        super.writeFields(dst);
        if (!StringUtils.areEqual(query, "")) {
            dst.writeShort((short) -27688);
            dst.writeString(query);
        }
        // Compared with -1, the init default, rather than with 0.
        if (limit != -1) {
            dst.writeShort((short) -25526);
            dst.writeInt(limit);
        }
        if (!ascending) {
            dst.writeShort((short) 0x1334);
            dst.writeBoolean(ascending);
        }
        if (offset != 0) {
            // As a short, 0xBE59 is -16807, the offset tag in readField; 0x40E8 below is 16616,
            // the tag for count.
            dst.writeShort((short) 0xBE59);
            dst.writeInt(offset);
        }
        if (count != 0) {
            dst.writeShort((short) 0x40E8);
            dst.writeInt(count);
        }
        if (flags != 0) {
            dst.writeShort((short) -18372);
            dst.writeInt(flags);
        }
        if (!StringUtils.areEqual(cursor, "")) {
            dst.writeShort((short) -28452);
            dst.writeString(cursor);
        }
    }

    /**
     * Sums limit, offset, count and flags with the same shift rule as the other classes. After
     * init this part is -1 because limit is -1. Setting limit to 200000 and offset to 20 gives
     * 12500 + 20 = 12520.
     */
    @Override
    public int computeSize() {
        // values above 100000 in magnitude are added at one sixteenth
        int s = 0;
        {
            int val = limit;
            int absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = offset;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = count;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = flags;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
        }
        return s + super.computeSize();
    }

    /**
     * Mirrors each test in writeFields, including limit != -1, so the number from writeHeader
     * matches the pairs that follow.
     */
    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(query, "")) count++;
        if (limit != -1) count++;
        if (!ascending) count++;
        if (offset != 0) count++;
        // The local tally named count hides the field of the same name, so the field must be
        // reached as this.count; a bare count would test the running tally.
        if (this.count != 0) count++;
        if (flags != 0) count++;
        if (!StringUtils.areEqual(cursor, "")) count++;
        return count;
    }

}
