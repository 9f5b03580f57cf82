/*
 * Holds a single trigger name as a record that moves between a keyed binary stream and an XML
 * element. create gives a blank instance, readField and handleResult fill it, and writeHeader and
 * appendXml emit it. writeHeader writes a type constant, then the pair count from countFields,
 * then the pairs from writeFields. Those two methods must therefore apply the same test for an
 * empty name. The inherited recordId and flags travel with the name in the XML form as RecordId
 * and CreatorId.
 */
package com.teltatra.hugo;

import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class QuestTriggers extends Record {
    public String triggerName;

    public int typeKey = 0xfd25a94a;

    public static QuestTriggers create() {
        return new QuestTriggers().clearFields();
    }

    @Override
    public void readField(ValueReader reader, short key) {
        // Each value arrives tagged with its key, so stream order does not matter; keys not listed
        // here go to the superclass, which handles the inherited fields.
        switch (key) {
            case 0x00007daa: {
                triggerName = reader.readString();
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
        writer.writeInt(0xb97a6489);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        builder.appendString("<RQ_Triggers>");
        builder.appendString("<RQTriggerName>");
        builder.appendString(XmlEscaper.escapeXml(triggerName));
        builder.appendString("</RQTriggerName>");
        // The name is always emitted, even when empty, whereas RecordId and CreatorId are left out
        // when zero.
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
        builder.appendString("</RQ_Triggers>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // An empty name is skipped and, matching countFields, not counted; a reader that never
        // sees key 0x7daa keeps whatever name it already held.
        if (!StringUtils.isEqual(triggerName, "")) {
            writer.writeShort((short)0x00007daa);
            writer.writeString(triggerName);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        while (parser.parseNextTag()) {
            String tag = parser.getTagName();
            if (tag.equals("RQTriggerName")) {
                // The name comes from content index 1 and is unescaped, while the numeric tags
                // read index 0; other tags are ignored.
                triggerName = XmlEscaper.unescapeXml(parser.getContentAt(1));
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
        // The string field adds nothing here, so the size equals the superclass figure.
        result += super.computeSize();
        return result;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.isEqual(triggerName, "")) {
            ++count;
        }
        return count;
    }

    public final QuestTriggers clearFields() {
        // reset() clears inherited state before the name is blanked; returning this lets create
        // chain the call.
        reset();

        triggerName = "";
        return this;
    }


}
