/*
 * Holds nine string fields of a dialog message and converts them to and from a tagged binary form.
 * writeHeader emits a constant int, then the field count from countFields, then the short tag and
 * string pairs from writeFields. readField takes one tag at a time, stores its string, and passes
 * unknown tags to BaseMessage. A field equal to its reset value is neither written nor counted, so
 * a reader restores omitted fields only if it starts from createDefault or reset.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DialogTemplate extends BaseMessage {

    public String titleTag;
    public String bodyTag;
    public String button1Tag;
    public String header;
    public String footer;
    public String button2Tag;
    public String note;
    public String caption;
    public String suffix;

    /**
     * The short typeKey parameter of readField shadows this int field, so the switch there never
     * consults it.
     */
    public int typeKey = -47863478;

    public static DialogTemplate createDefault() {
        return new DialogTemplate().reset();
    }

    @Override
    public void readField(ValueReader valueReader, short typeKey) {
        // Each case assigns exactly one field, so a field whose tag never arrives keeps whatever
        // value it held before reading. The case order is free because dispatch goes by tag value,
        // not by position in the stream.
        switch (typeKey) {
            case -23173: {
                suffix = valueReader.readString();
                break;
            }
            case -17000: {
                titleTag = valueReader.readString();
                break;
            }
            case -8426: {
                bodyTag = valueReader.readString();
                break;
            }
            case 24434: {
                button1Tag = valueReader.readString();
                break;
            }
            case -24163: {
                header = valueReader.readString();
                break;
            }
            case 23442: {
                footer = valueReader.readString();
                break;
            }
            case 25090: {
                button2Tag = valueReader.readString();
                break;
            }
            case 7366: {
                note = valueReader.readString();
                break;
            }
            case -260: {
                caption = valueReader.readString();
                break;
            }
            default: {
                super.readField(valueReader, typeKey);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter typedDataWriter) {
        // The header order is fixed: a constant int, then the number of fields about to follow,
        // then the fields themselves. The count uses the same default comparisons as writeFields,
        // so the two always agree.
        typedDataWriter.writeInt(-2008297811);
        typedDataWriter.writeInt(countFields());
        writeFields(typedDataWriter);
    }

    public final DialogTemplate reset() {
        // The defaults set below must match the literals compared in writeFields and countFields;
        // otherwise a freshly reset object would still write and count those fields.
        resetBase();
        titleTag = "<TITLE>";
        bodyTag = "<BODY>";
        button1Tag = "<BUTTON1>";
        header = "";
        footer = "";
        button2Tag = "<BUTTON2>";
        note = "";
        caption = "";
        suffix = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter typedDataWriter) {
        // Inherited fields are written first. Each own field then follows as a short tag plus
        // string only when it differs from its reset value; for example, a titleTag still equal to
        // "<TITLE>" adds nothing to the output.
        super.writeFields(typedDataWriter);
        if (!StringUtils.areEqual(titleTag, "<TITLE>")) {
            typedDataWriter.writeShort((short)-17000);
            typedDataWriter.writeString(titleTag);
        }
        if (!StringUtils.areEqual(bodyTag, "<BODY>")) {
            typedDataWriter.writeShort((short)-8426);
            typedDataWriter.writeString(bodyTag);
        }
        if (!StringUtils.areEqual(button1Tag, "<BUTTON1>")) {
            typedDataWriter.writeShort((short)24434);
            typedDataWriter.writeString(button1Tag);
        }
        if (!StringUtils.areEqual(header, "")) {
            typedDataWriter.writeShort((short)-24163);
            typedDataWriter.writeString(header);
        }
        if (!StringUtils.areEqual(footer, "")) {
            typedDataWriter.writeShort((short)23442);
            typedDataWriter.writeString(footer);
        }
        if (!StringUtils.areEqual(button2Tag, "<BUTTON2>")) {
            typedDataWriter.writeShort((short)25090);
            typedDataWriter.writeString(button2Tag);
        }
        if (!StringUtils.areEqual(note, "")) {
            typedDataWriter.writeShort((short)7366);
            typedDataWriter.writeString(note);
        }
        if (!StringUtils.areEqual(caption, "")) {
            typedDataWriter.writeShort((short)-260);
            typedDataWriter.writeString(caption);
        }
        if (!StringUtils.areEqual(suffix, "")) {
            typedDataWriter.writeShort((short)-23173);
            typedDataWriter.writeString(suffix);
        }
    }

    @Override
    public int computeSize() {
        // Only the inherited size counts, because none of the nine string fields adds to the
        // result.
        int computedSize = 0;
        computedSize += super.computeSize();
        return computedSize;
    }

    @Override
    public int countFields() {
        // This mirrors writeFields test for test; adding a field to one method without the other
        // makes the header count disagree with the pairs written. For example, with only header
        // set to "Hi" and everything else at its default, the result is the inherited count plus
        // one.
        int count = super.countFields();
        if (!StringUtils.areEqual(titleTag, "<TITLE>")) {
            count++;
        }
        if (!StringUtils.areEqual(bodyTag, "<BODY>")) {
            count++;
        }
        if (!StringUtils.areEqual(button1Tag, "<BUTTON1>")) {
            count++;
        }
        if (!StringUtils.areEqual(header, "")) {
            count++;
        }
        if (!StringUtils.areEqual(footer, "")) {
            count++;
        }
        if (!StringUtils.areEqual(button2Tag, "<BUTTON2>")) {
            count++;
        }
        if (!StringUtils.areEqual(note, "")) {
            count++;
        }
        if (!StringUtils.areEqual(caption, "")) {
            count++;
        }
        if (!StringUtils.areEqual(suffix, "")) {
            count++;
        }
        return count;
    }
}
