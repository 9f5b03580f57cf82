/*
 * Converts a condition-set record, which holds one name, between a tagged binary form and XML, on
 * top of the shared record base. writeHeader writes a type number, then the count from
 * countFields, then the entries from writeFields, so those two methods must skip the same empty
 * fields. readField reverses writeFields one tag at a time. appendXml and handleResult do the same
 * for XML, where RecordId and CreatorId carry the base recordId and flags.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class ConditionSet extends com.teltatra.soap.Record
{   public int unsetMarker = -47863478;

    public String conditionsetName;

    public static ConditionSet create() {
        // Going through initDefaults leaves the name as the empty string, which writeFields and
        // countFields treat as unset.
        return new ConditionSet().initDefaults();
    }

    @Override
    public void readField(com.teltatra.collections.ValueReader in, short tag) {

        switch(tag) {
        // This tag must equal the one writeFields writes; any other tag falls through to the base
        // reader.
        case -13286:
            this.conditionsetName = in.readString();
            break;
        default:
            super.readField(in, tag);
        }
    }

    @Override
    public void writeHeader(com.teltatra.collections.DataWriter out) {
        // The count written here must match the number of tagged entries that writeFields emits
        // right after it.
        out.writeInt(-1041503009);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void appendXml(CharBuilder out) {
        out.appendString("<RQ_Conditionsets>");

        out.appendString("<RQConditionsetName>");
        out.appendString(com.teltatra.soap.XmlEscaper.escapeXml(this.conditionsetName));
        out.appendString("</RQConditionsetName>");
        
        // The name element is written even when it is empty. The base id and flags appear only
        // when they are non-zero.
        if (this.recordId != 0) {
            out.appendString("<RecordId>");
            out.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.recordId));
            out.appendString("</RecordId>");
        }

        if (this.flags != 0) {
            out.appendString("<CreatorId>");
            out.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.flags));
            out.appendString("</CreatorId>");
        }

        out.appendString("</RQ_Conditionsets>");
    }

    @Override
    public void writeFields(com.teltatra.collections.DataWriter out) {
        super.writeFields(out);
        // An empty name writes no tag, so the field keeps the default that initDefaults set.
        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.conditionsetName, "")) {
            out.writeShort((short) -13286);
            out.writeString(this.conditionsetName);
        }
    }

    @Override
    public void handleResult(com.teltatra.chat.io.SimpleXmlParser in) {
        // Loops until parseNextTag reports no more tags. Unmatched tags, such as the root element,
        // are passed over, and a repeated tag overwrites the earlier value.
        for(;;) if(in.parseNextTag()) {
            final String tag = in.getTagName();
            if (tag.equals("RQConditionsetName")) {
                this.conditionsetName = com.teltatra.soap.XmlEscaper.unescapeXml(in.getContentAt(1));
            } else if (tag.equals("RecordId"))
                this.recordId = com.teltatra.rfnative.rflib.StringUtil.parseInt(in.getContentAt(0));
            else if (tag.equals("CreatorId"))
                this.flags = com.teltatra.rfnative.rflib.StringUtil.parseInt(in.getContentAt(0));
        } else {
            break;
        }
    }

    @Override
    public int computeSize() {
        int result = 0;
        result += super.computeSize();
        return result;
    }

    @Override
    public int countFields() {
        int result = super.countFields();

        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.conditionsetName, "")) result++;

        return result;
    }

    public final ConditionSet initDefaults() {
        reset();
        this.conditionsetName = "";
        return this;
    }

}
