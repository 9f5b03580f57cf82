/*
 * Carries a name string, a prefix, an int position and a boolean, and moves them through the
 * tagged form of its base class. writeHeader writes a constant int, the count of non-default
 * fields, and then the tag and value pairs, while readField restores one field per tag. Fields
 * left at their reset values are skipped on write and in the count.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NameInsertData extends BaseMessage {

    public String insertName;
    public String prefix;
    public int position;
    public boolean flag;

    public int typeKey = -47863478;

    public static NameInsertData createDefault() {
        return new NameInsertData().reset();
    }

    @Override
    public void readField(ValueReader valueReader, short typeKey) {
        switch (typeKey) {
            case 3571: {
                prefix = valueReader.readString();
                break;
            }
            case 12199: {
                position = valueReader.readInt();
                break;
            }
            case 16918: {
                flag = valueReader.readBoolean();
                break;
            }
            case 12073: {
                insertName = valueReader.readString();
                break;
            }
            default: {
                super.readField(valueReader, typeKey);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter typedDataWriter) {
        typedDataWriter.writeInt(-504626433);
        typedDataWriter.writeInt(countFields());
        writeFields(typedDataWriter);
    }

    public final NameInsertData reset() {
        // The defaults here ("InsertName", an empty prefix, 0 and false) are exactly the values
        // that writeFields and countFields treat as absent.
        resetBase();
        insertName = "InsertName";
        prefix = "";
        position = 0;
        flag = false;
        return this;
    }

    @Override
    public void writeFields(DataWriter typedDataWriter) {
        super.writeFields(typedDataWriter);
        if (!StringUtils.areEqual(insertName, "InsertName")) {
            typedDataWriter.writeShort((short)12073);
            typedDataWriter.writeString(insertName);
        }
        if (!StringUtils.areEqual(prefix, "")) {
            typedDataWriter.writeShort((short)3571);
            typedDataWriter.writeString(prefix);
        }
        if (position != 0) {
            typedDataWriter.writeShort((short)12199);
            typedDataWriter.writeInt(position);
        }
        // The flag is written only when true, so the boolean sent on the wire is always true, and
        // a false flag reaches the reader only by omission.
        if (flag) {
            typedDataWriter.writeShort((short)16918);
            typedDataWriter.writeBoolean(flag);
        }
    }

    @Override
    public int computeSize() {
        int computedSize = 0;
        // position adds to the size as is unless MathUtil.absInt of it exceeds 100000, in which
        // case it is shifted right by 4 first. So 200000 contributes 12500, 70 contributes 70, and
        // -200000 contributes -12500 because >> keeps the sign.
        if (MathUtil.absInt(position) > 100000) {
            computedSize += position >> 4;
        } else {
            computedSize += position;
        }
        computedSize += super.computeSize();
        return computedSize;
    }

    @Override
    public int countFields() {
        // These are the same tests as in writeFields, so the header count equals the number of
        // pairs actually written.
        int count = super.countFields();
        if (!StringUtils.areEqual(insertName, "InsertName")) {
            count++;
        }
        if (!StringUtils.areEqual(prefix, "")) {
            count++;
        }
        if (position != 0) {
            count++;
        }
        if (flag) {
            count++;
        }
        return count;
    }
}
