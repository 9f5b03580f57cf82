/*
 * Holds a pass key string and a going-down flag plus the inherited recordId and flags. It writes
 * them as tagged binary or XML and reads them back from either form. In binary, an empty key and a
 * false flag are both left out, and countFields applies the same two tests, so the header count
 * matches the body. For example, key "" with flag true gives the superclass count plus one, and
 * only the flag tag is written. appendXml always writes both fields.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;

/**
 * Record for SetServerIsGoingDown: a pass key and the going-down flag.
 */
public class SetServerIsGoingDownRequest extends Record {
    public int unsetMarker = -47863478;

    public String passKey;

    public boolean serverIsGoingDown;

    public static SetServerIsGoingDownRequest create() {
        return new SetServerIsGoingDownRequest().init();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            // The switch keys on the tag, so the key and the flag can arrive in either order.
            // Other tags go to the superclass.
            case -17291:
                this.passKey = reader.readString();
                return;
            case 26385:
                this.serverIsGoingDown = reader.readBoolean();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The layout is a fixed header int, then the count, then the fields that writeFields
        // chooses to emit.
        writer.writeInt(1951965741);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder sb) {
        sb.appendString("<SetServerIsGoingDown>");
        sb.appendString("<PassKey>");
        sb.appendString(XmlEscaper.escapeXml(passKey));
        sb.appendString("</PassKey>");
        // The flag is always written as text through boolToString, so false appears in XML even
        // though it is dropped in binary.
        sb.appendString("<ServerIsGoingDown>");
        sb.appendString(StringUtil.boolToString(serverIsGoingDown));
        sb.appendString("</ServerIsGoingDown>");
        if (recordId != 0) {
            sb.appendString("<RecordId>");
            sb.appendString(StringUtil.intToString(recordId));
            sb.appendString("</RecordId>");
        }
        if (flags != 0) {
            sb.appendString("<CreatorId>");
            sb.appendString(StringUtil.intToString(flags));
            sb.appendString("</CreatorId>");
        }
        sb.appendString("</SetServerIsGoingDown>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // An empty key is skipped, and a reader then keeps its own value for the key.
        if (!StringUtils.areEqual(passKey, "")) {
            writer.writeShort((short) -17291);
            writer.writeString(passKey);
        }
        // The flag is written only when true, so the boolean that follows the tag is always true.
        if (serverIsGoingDown) {
            writer.writeShort((short) 26385);
            writer.writeBoolean(serverIsGoingDown);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser saxInterface) {
        while (saxInterface.parseNextTag()) {
            String tag = saxInterface.getTagName();
            if (tag.equals("PassKey")) {
                this.passKey = XmlEscaper.unescapeXml(saxInterface.getContentAt(1));
            } else if (tag.equals("ServerIsGoingDown")) {
                // Booleans are parsed from content index 0 like the integers, while the string key
                // is unescaped from index 1.
                this.serverIsGoingDown = StringUtil.parseBool(saxInterface.getContentAt(0));
            } else if (tag.equals("RecordId")) {
                this.recordId = StringUtil.parseInt(saxInterface.getContentAt(0));
            } else if (tag.equals("CreatorId")) {
                this.flags = StringUtil.parseInt(saxInterface.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        // Neither the key nor the flag adds to the size; only the superclass part counts.
        return 0 + super.computeSize();
    }

    @Override
    public int countFields() {
        // Each of the two tests here must stay the same as in writeFields, or the header count
        // will be wrong.
        int count = super.countFields();
        if (!StringUtils.areEqual(passKey, "")) {
            count++;
        }
        if (serverIsGoingDown) {
            count++;
        }
        return count;
    }

    public final SetServerIsGoingDownRequest init() {
        // After reset, the key is empty and the flag false, so a new record writes none of its own
        // binary fields.
        reset();
        this.passKey = "";
        this.serverIsGoingDown = false;
        return this;
    }
}
