/*
 * Record with two integer fields that can be read from a binary stream of action-coded fields,
 * written back to one, rendered as XML and filled from parsed XML tags. writeHeader writes a fixed
 * constant, then the number of non-zero fields from countFields, then writeFields, which emits
 * only the non-zero fields. The two methods must use the same tests, or the count will not match
 * the fields that follow. computeSize adds each field's value, shifted right by four when large.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap.Record;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class CoopInvite extends Record {
    public int maximumEq;
    public int messageType;
    public int typeCode = -47863478;

    static public CoopInvite create() {
        return new CoopInvite().resetFields();
    }

    @Override
    public void readField(ValueReader valueReader, short actionCode) {
        switch (actionCode) {
        // Each code matches the one writeFields emits for that field; any other code is passed to
        // Record.
        case 31796:
            maximumEq = valueReader.readInt();
            break;
        case 21466:
            messageType = valueReader.readInt();
            break;
        default:
            super.readField(valueReader, actionCode);
        }
    }

    @Override
    public void writeHeader(DataWriter data) {
        data.writeInt(1842798366);
        data.writeInt(countFields());
        writeFields(data);
    }

    @Override
    public void appendXml(CharBuilder sb) {
        // The XML always contains both field tags, while RecordId and CreatorId appear only when
        // non-zero; CreatorId holds flags.
        sb.appendString("<CoopInvite>");
        sb.appendString("<Hugo_MaximumEQ>");
        sb.appendString(StringUtil.intToString(maximumEq));
        sb.appendString("</Hugo_MaximumEQ>");
        sb.appendString("<Hugo_MessageType>");
        sb.appendString(StringUtil.intToString(messageType));
        sb.appendString("</Hugo_MessageType>");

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

        sb.appendString("</CoopInvite>");
    }

    @Override
    public void writeFields(DataWriter data) {
        super.writeFields(data);
        // Zero counts as unset: a zero field is neither written here nor counted in countFields.
        if (maximumEq != 0) {
            data.writeShort((short)31796); // actionCode: Hugo_MaximumEQ
            data.writeInt(maximumEq);
        }
        if (messageType != 0) {
            data.writeShort((short)21466); // actionCode: Hugo_MessageType
            data.writeInt(messageType);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser xml) {
        // Unknown tags are skipped, and fields absent from the XML keep their current values.
        while (xml.parseNextTag()) {
            String tagName = xml.getTagName();
            if (tagName.equals("Hugo_MaximumEQ")) {
                maximumEq = StringUtil.parseInt(xml.getContentAt(0));
            }
            else if (tagName.equals("Hugo_MessageType")) {
                messageType = StringUtil.parseInt(xml.getContentAt(0));
            }
            else if (tagName.equals("RecordId")) {
                recordId = StringUtil.parseInt(xml.getContentAt(0));
            }
            else if (tagName.equals("CreatorId")) {
                flags = StringUtil.parseInt(xml.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int total = super.computeSize();
        // Example: maximumEq 40 and messageType 200000 add 40 and 12500 to Record's size.
        total += (MathUtil.absInt(maximumEq) > 100000 ? maximumEq >> 4 : maximumEq);
        total += (MathUtil.absInt(messageType) > 100000 ? messageType >> 4 : messageType);
        return total;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (maximumEq != 0) {
            count++;
        }
        if (messageType != 0) {
            count++;
        }
        return count;
    }

    public final CoopInvite resetFields() {
        // reset first restores Record's fields, then both fields go back to zero.
        reset();
        maximumEq = 0;
        messageType = 0;
        return this;
    }

}
