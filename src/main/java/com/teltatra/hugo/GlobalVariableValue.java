/*
 * Holds a value for a global variable, linked by its integer id, as a record with tagged binary
 * and XML forms. writeHeader writes a type number, the count from countFields, and then
 * writeFields, which skips a zero id and an empty value. readField reads the tags back one at a
 * time. appendXml always writes the id and the value, and handleResult fills them, along with the
 * base recordId and flags, from the parsed elements. computeSize folds the id into the base size.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class GlobalVariableValue extends com.teltatra.soap.Record
{   public int unsetMarker = -47863478;

    public int globalVariableId;
    public String variableValue;

    public static GlobalVariableValue create() {
        return new GlobalVariableValue().initDefaults();
    }

    @Override
    public void readField(com.teltatra.collections.ValueReader in, short tag) {

        switch(tag) {
        // Tag 30489 for the value is also used by the persistent variable value record, so both
        // read the value the same way.
        case -3998:
            this.globalVariableId = in.readInt();
            break;
        case 30489:
            this.variableValue = in.readString();
            break;
        default:
            super.readField(in, tag);
        }
    }

    @Override
    public void writeHeader(com.teltatra.collections.DataWriter out) {
        out.writeInt(162749423);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void appendXml(CharBuilder out) {
        out.appendString("<RQ_GlobalVariableValues>");

        out.appendString("<RQGlobalVariableId>");
        // The id is written even when it is zero, unlike the binary form, which drops it.
        out.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.globalVariableId));
        out.appendString("</RQGlobalVariableId>");
        
        out.appendString("<RQVariableValue>");
        out.appendString(com.teltatra.soap.XmlEscaper.escapeXml(this.variableValue));
        out.appendString("</RQVariableValue>");
        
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

        out.appendString("</RQ_GlobalVariableValues>");
    }

    @Override
    public void writeFields(com.teltatra.collections.DataWriter out) {
        super.writeFields(out);
        // Zero and empty are the values initDefaults sets, so leaving them out loses nothing for a
        // record that starts from initDefaults.
        if (this.globalVariableId != 0) {
            out.writeShort((short) -3998);
            out.writeInt(this.globalVariableId);
        }
        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.variableValue, "")) {
            out.writeShort((short) 30489);
            out.writeString(this.variableValue);
        }
    }

    @Override
    public void handleResult(com.teltatra.chat.io.SimpleXmlParser in) {
        for(;;) if(in.parseNextTag()) {
            final String tag = in.getTagName();
            if (tag.equals("RQGlobalVariableId")) {
                this.globalVariableId = com.teltatra.rfnative.rflib.StringUtil.parseInt(in.getContentAt(0));
            } else if (tag.equals("RQVariableValue")) {
                this.variableValue = com.teltatra.soap.XmlEscaper.unescapeXml(in.getContentAt(1));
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
        final int MAXIMUM_COMPACT_VALUE = 100000;

        // large values are scaled down before they are added
        if(com.teltatra.rfnative.rflib.MathUtil.absInt(this.globalVariableId) > MAXIMUM_COMPACT_VALUE) {
            result += this.globalVariableId >> 4;
        } else {
            result += this.globalVariableId;
        }
        result += super.computeSize();
        return result;
    }

    @Override
    public int countFields() {
        int result = super.countFields();
        // Must stay in step with writeFields, because writeHeader writes this count just before
        // the entries that writeFields emits.
        if (this.globalVariableId != 0) result++;

        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.variableValue, "")) result++;

        return result;
    }

    public final GlobalVariableValue initDefaults() {
        reset();
        // reset runs first, and the assignments that follow leave the id at zero and the value
        // non-null, both of which the skip tests treat as unset.
        this.globalVariableId = 0;
        this.variableValue = "";
        return this;
    }

}
