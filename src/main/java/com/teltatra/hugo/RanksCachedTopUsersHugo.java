/*
 * Holds one cached ranking entry, a user name with a position and a relic count, as a record that
 * moves between a keyed binary stream and an XML element. create returns a blank instance,
 * readField and handleResult fill it from binary or XML input, and writeHeader and appendXml
 * produce those forms. writeHeader writes a type constant, the count from countFields and then the
 * pairs from writeFields, so both must test field presence the same way. computeSize adds the two
 * integers, damped when large, to the superclass size.
 */
package com.teltatra.hugo;

import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RanksCachedTopUsersHugo extends Record {
    public String topUserName;
    public int topUserPosition;
    public int topUserRelics;

    public int typeKey = 0xfd25a94a;

    public static RanksCachedTopUsersHugo create() {
        return new RanksCachedTopUsersHugo().clearFields();
    }

    @Override
    public void readField(ValueReader reader, short key) {
        switch (key) {
            case 0x00002083: {
                topUserName = reader.readString();
                break;
            }
            // 0xffffe2de is the int -7458, which fits in a short, so it is a valid case label and
            // equals the (short) cast that writeFields writes.
            case 0xffffe2de: {
                topUserPosition = reader.readInt();
                break;
            }
            case 0x000020eb: {
                topUserRelics = reader.readInt();
                break;
            }
            default: {
                super.readField(reader, key);
                break;
            }
        }

    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The field count precedes the pairs, so any field written without being counted, or the
        // reverse, makes the count disagree with the stream.
        writer.writeInt(0x0bf9a9db);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        // Name, position and relics are always emitted, even empty or zero, while RecordId and
        // CreatorId are dropped when zero.
        builder.appendString("<RanksCached_TopUsers_Hugo>");
        builder.appendString("<TopUserName>");
        builder.appendString(XmlEscaper.escapeXml(topUserName));
        builder.appendString("</TopUserName>");
        builder.appendString("<TopUserPosition>");
        builder.appendString(StringUtil.intToString(topUserPosition));
        builder.appendString("</TopUserPosition>");
        builder.appendString("<TopUserRelics>");
        builder.appendString(StringUtil.intToString(topUserRelics));
        builder.appendString("</TopUserRelics>");
        if (recordId != 0) {
            builder.appendString("<RecordId>");
            builder.appendString(StringUtil.intToString(recordId));
            builder.appendString("</RecordId>");
        }
        if (flags != 0) {
            builder.appendString("<CreatorId>");
            builder.appendString(StringUtil.intToString(flags));
            builder.appendString("</CreatorId>");
        }
        builder.appendString("</RanksCached_TopUsers_Hugo>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // Cleared values, an empty name or zero, are not written; a reader that never sees a key
        // keeps its existing value for that field.
        if (!StringUtils.isEqual(topUserName, "")) {
            writer.writeShort((short)0x00002083);
            writer.writeString(topUserName);
        }
        if (topUserPosition != 0) {
            writer.writeShort((short)0xffffe2de);
            writer.writeInt(topUserPosition);
        }
        if (topUserRelics != 0) {
            writer.writeShort((short)0x000020eb);
            writer.writeInt(topUserRelics);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        while (parser.parseNextTag()) {
            String tag = parser.getTagName();
            if (tag.equals("TopUserName")) {
                // The name reads content index 1 and is unescaped, the integers read index 0, and
                // any other tag is ignored.
                topUserName = XmlEscaper.unescapeXml(parser.getContentAt(1));
            } else if (tag.equals("TopUserPosition")) {
                topUserPosition = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tag.equals("TopUserRelics")) {
                topUserRelics = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tag.equals("RecordId")) {
                recordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tag.equals("CreatorId")) {
                flags = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int result = 0;
        // values larger than 100000 in magnitude are scaled down by 16
        result += (MathUtil.absInt(topUserPosition) > 100000 ? (topUserPosition >> 4) : topUserPosition);
        result += (MathUtil.absInt(topUserRelics) > 100000 ? (topUserRelics >> 4) : topUserRelics);
        result += super.computeSize();
        return result;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.isEqual(topUserName, "")) {
            ++count;
        }
        if (topUserPosition != 0) {
            ++count;
        }
        if (topUserRelics != 0) {
            ++count;
        }
        return count;
    }

    public final RanksCachedTopUsersHugo clearFields() {
        // reset() clears the inherited state before the own fields are cleared; returning this
        // lets create chain.
        reset();

        topUserName = "";
        topUserPosition = 0;
        topUserRelics = 0;
        return this;
    }


}
