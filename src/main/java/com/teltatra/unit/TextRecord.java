/*
 * Carries two ints and six strings on top of BaseMessage in a tagged format. readField assigns one
 * field per known tag and passes other tags to the parent. writeFields writes a tag and value for
 * each field that differs from its cleared default, and countFields checks the same conditions, so
 * the count written by writeHeader matches. The defaults are a fixed sentinel for label, 0 for
 * priority and the empty string for each string. computeSize uses only the two ints.
 */
package com.teltatra.unit;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TextRecord extends BaseMessage {
    public int label;
    public int priority;
    public String name;
    public String author;
    public String key;
    public String hash;
    public String comment;
    public String url;

    public int defaultCode = -47863478;

    public static TextRecord create() {
        return new TextRecord().clear();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            case -25680:
                key = reader.readString();
                break;
            case -21392:
                comment = reader.readString();
                break;
            case -11186:
                author = reader.readString();
                break;
            case -4263:
                name = reader.readString();
                break;
            case 986:
                url = reader.readString();
                break;
            case 12492:
                hash = reader.readString();
                break;
            case 24143:
                label = reader.readInt();
                break;
            case 31364:
                priority = reader.readInt();
                break;
            default:
                super.readField(reader, tag);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-2055206448);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final TextRecord clear() {
        resetBase();
        // label's cleared value is this sentinel rather than 0, and writeFields and countFields
        // compare against the same constant, so a label of 0 is written.
        label = -1933716098;
        priority = 0;
        name = "";
        author = "";
        key = "";
        hash = "";
        comment = "";
        url = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (label != -1933716098) {
            writer.writeShort((short) 24143);
            writer.writeInt(label);
        }
        if (priority != 0) {
            writer.writeShort((short) 31364);
            writer.writeInt(priority);
        }
        // Each string is compared against the empty string with StringUtils.areEqual, so empty
        // strings are not written. A record made by create keeps them empty when their tags are
        // absent on read.
        if (!StringUtils.areEqual(name, "")) {
            writer.writeShort((short) -4263);
            writer.writeString(name);
        }
        if (!StringUtils.areEqual(author, "")) {
            writer.writeShort((short) -11186);
            writer.writeString(author);
        }
        if (!StringUtils.areEqual(key, "")) {
            writer.writeShort((short) -25680);
            writer.writeString(key);
        }
        if (!StringUtils.areEqual(hash, "")) {
            writer.writeShort((short) 12492);
            writer.writeString(hash);
        }
        if (!StringUtils.areEqual(comment, "")) {
            writer.writeShort((short) -21392);
            writer.writeString(comment);
        }
        if (!StringUtils.areEqual(url, "")) {
            writer.writeShort((short) 986);
            writer.writeString(url);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Strings do not enter the sum. For a cleared record, label is the sentinel, whose
        // magnitude exceeds 100000, so it adds -1933716098 >> 4 = -120857257, and priority adds 0.
        size += MathUtil.absInt(label) > 100000 ? label >> 4 : label;
        size += MathUtil.absInt(priority) > 100000 ? priority >> 4 : priority;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        // These conditions must stay in step with writeFields, because the count is written before
        // the fields.
        int count = super.countFields();
        if (label != -1933716098) count += 1;
        if (priority != 0) count += 1;
        if (!StringUtils.areEqual(name, "")) count += 1;
        if (!StringUtils.areEqual(author, "")) count += 1;
        if (!StringUtils.areEqual(key, "")) count += 1;
        if (!StringUtils.areEqual(hash, "")) count += 1;
        if (!StringUtils.areEqual(comment, "")) count += 1;
        if (!StringUtils.areEqual(url, "")) count += 1;
        return count;
    }
}
