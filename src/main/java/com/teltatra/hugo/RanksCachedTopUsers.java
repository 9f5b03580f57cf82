/*
 * Holds one cached ranking entry, a user name with a position and a relic count, as a record that
 * moves between a keyed binary stream and an XML element. create returns a blank instance,
 * readField decodes binary pairs and handleResult parses XML, while writeHeader and appendXml
 * produce those forms. writeHeader emits a type constant, the count from countFields, then the
 * pairs from writeFields, so the presence tests in those two methods must stay identical.
 * computeSize sums the two integers, damped when large, with the superclass size.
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

public class RanksCachedTopUsers extends Record {
    public String topUserName;
    public int topUserPosition;
    public int topUserRelics;

    public int typeKey = 0xfd25a94a;

    public static RanksCachedTopUsers create() {
        return new RanksCachedTopUsers().clearFields();
    }

    @Override
    public void readField(ValueReader reader, short key) {
        switch (key) {
            case 0x00002083: {
                topUserName = reader.readString();
                break;
            }
            // 0xffffe2de is an int literal whose value, -7458, fits in a short, so it is a legal
            // case label and matches the (short)0xffffe2de written by writeFields.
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
        // The count goes out before the pairs, so a field written but not counted, or counted but
        // not written, leaves the count wrong for the stream.
        writer.writeInt(0xe770c00e);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        // All three own fields are always emitted, even when empty or zero, whereas RecordId and
        // CreatorId are left out when zero.
        builder.appendString("<RanksCached_TopUsers>");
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
        builder.appendString("</RanksCached_TopUsers>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // Fields holding their cleared value, an empty name or zero, are omitted; a reader that
        // does not see a key keeps its prior value for that field.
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
                // The name is taken from content index 1 and unescaped; the integers read index 0,
                // and unlisted tags are skipped.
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

    public final RanksCachedTopUsers clearFields() {
        // reset() clears the inherited state first; returning this lets create chain the call.
        reset();

        topUserName = "";
        topUserPosition = 0;
        topUserRelics = 0;
        return this;
    }


}
