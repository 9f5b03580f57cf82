/*
 * Carries one key and value pair as a record that can be written and read both as tagged binary
 * fields and as XML. writeHeader puts a type number and the count from countFields ahead of
 * writeFields, so those two methods must agree on which empty strings to skip. readField and
 * handleResult restore the pair, together with the base recordId and flags, from each form. A
 * record from create starts with both strings empty.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class CustomKeyValue extends com.teltatra.soap.Record
{   public int unsetMarker = -47863478;

    public String customKey;
    public String customValue;

    public static CustomKeyValue create() {
        return new CustomKeyValue().initDefaults();
    }

    @Override
    public void readField(com.teltatra.collections.ValueReader in, short tag) {

        switch(tag) {
        // Tags 10908 and -28748 pair with the ones writeFields writes. Any other tag goes to the
        // base reader.
        case 10908:
            this.customKey = in.readString();
            break;
        case -28748:
            this.customValue = in.readString();
            break;
        default:
            super.readField(in, tag);
        }
    }

    @Override
    public void writeHeader(com.teltatra.collections.DataWriter out) {
        out.writeInt(-2050008944);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void appendXml(CharBuilder out) {
        // The key and value elements are always present, possibly empty. recordId and flags appear
        // as RecordId and CreatorId only when they are non-zero.
        out.appendString("<RQ_CustomKeyValue>");

        out.appendString("<RQCustomKey>");
        out.appendString(com.teltatra.soap.XmlEscaper.escapeXml(this.customKey));
        out.appendString("</RQCustomKey>");
        
        out.appendString("<RQCustomValue>");
        out.appendString(com.teltatra.soap.XmlEscaper.escapeXml(this.customValue));
        out.appendString("</RQCustomValue>");
        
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

        out.appendString("</RQ_CustomKeyValue>");
    }

    @Override
    public void writeFields(com.teltatra.collections.DataWriter out) {
        super.writeFields(out);
        // Each empty string is omitted. If both are empty, only the base fields are written and
        // countFields adds nothing.
        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.customKey, "")) {
            out.writeShort((short) 10908);
            out.writeString(this.customKey);
        }
        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.customValue, "")) {
            out.writeShort((short) -28748);
            out.writeString(this.customValue);
        }
    }

    @Override
    public void handleResult(com.teltatra.chat.io.SimpleXmlParser in) {
        for(;;) if(in.parseNextTag()) {
            final String tag = in.getTagName();
            if (tag.equals("RQCustomKey")) {
                // String elements are read from content index 1 and unescaped. The numeric
                // elements below are read from index 0.
                this.customKey = com.teltatra.soap.XmlEscaper.unescapeXml(in.getContentAt(1));
            } else if (tag.equals("RQCustomValue")) {
                this.customValue = com.teltatra.soap.XmlEscaper.unescapeXml(in.getContentAt(1));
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

        // Mirrors the two skip tests in writeFields. If one side changes without the other, the
        // header count no longer matches the entries that are written.
        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.customKey, "")) result++;

        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.customValue, "")) result++;

        return result;
    }

    public final CustomKeyValue initDefaults() {
        reset();
        this.customKey = "";
        this.customValue = "";
        return this;
    }

}
