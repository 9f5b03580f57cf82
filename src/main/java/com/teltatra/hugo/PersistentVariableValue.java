/*
 * Holds a stored value for a persistent variable, linked by an integer id, as a record with tagged
 * binary and XML forms. writeHeader writes a type number and the count from countFields before
 * writeFields, which leaves out a zero id and an empty value. readField reads those tags back and
 * hands unknown ones to the base. appendXml and handleResult use matching element names, with
 * RecordId and CreatorId bound to the base recordId and flags. computeSize adds the id, compacted
 * when large, to the base size.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class PersistentVariableValue extends com.teltatra.soap.Record
{   public int unsetMarker = -47863478;

    public int persistentVariableId;
    public String variableValue;

    public static PersistentVariableValue create() {
        return new PersistentVariableValue().initDefaults();
    }

    @Override
    public void readField(com.teltatra.collections.ValueReader in, short tag) {

        switch(tag) {
        // Tag -23531 belongs to this record's id, while the value tag 30489 is shared with the
        // global variable value record.
        case -23531:
            this.persistentVariableId = in.readInt();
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
        out.writeInt(1843311159);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void appendXml(CharBuilder out) {
        out.appendString("<RQ_PersistantVariableValues>");

        // This element name must equal the one handleResult matches, or the id is lost when the
        // XML is read back.
        out.appendString("<RQPersistantVariableId>");
        out.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.persistentVariableId));
        out.appendString("</RQPersistantVariableId>");
        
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

        out.appendString("</RQ_PersistantVariableValues>");
    }

    @Override
    public void writeFields(com.teltatra.collections.DataWriter out) {
        super.writeFields(out);
        // A zero id or an empty value writes no tag, matching the two tests in countFields.
        if (this.persistentVariableId != 0) {
            out.writeShort((short) -23531);
            out.writeInt(this.persistentVariableId);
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
            if (tag.equals("RQPersistantVariableId")) {
                // parseInt reads content index 0, the same index used for RecordId and CreatorId.
                this.persistentVariableId = com.teltatra.rfnative.rflib.StringUtil.parseInt(in.getContentAt(0));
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
        if(com.teltatra.rfnative.rflib.MathUtil.absInt(this.persistentVariableId) > MAXIMUM_COMPACT_VALUE) {
            result += this.persistentVariableId >> 4;
        } else {
            result += this.persistentVariableId;
        }
        result += super.computeSize();
        return result;
    }

    @Override
    public int countFields() {
        int result = super.countFields();
        // Each increment pairs with one conditional block in writeFields, which keeps the header
        // count equal to the number of entries written.
        if (this.persistentVariableId != 0) result++;

        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.variableValue, "")) result++;

        return result;
    }

    public final PersistentVariableValue initDefaults() {
        reset();
        // After reset, the id and value are set to the defaults that the skip tests in writeFields
        // recognise.
        this.persistentVariableId = 0;
        this.variableValue = "";
        return this;
    }

}
