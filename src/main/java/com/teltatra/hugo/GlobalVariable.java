/*
 * Represents a named variable with an integer type as a record with binary and XML forms. The
 * binary output is a type number, the field count, and then each non-default field behind its
 * short tag; readField reads those tags back. The XML output always carries the type and the name,
 * adds RecordId and CreatorId only when they are non-zero, and handleResult reads the same
 * elements. computeSize adds the type to the base size, compacting large magnitudes.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class GlobalVariable extends com.teltatra.soap.Record
{   public int unsetMarker = -47863478;

    public int typeEnum;
    public String variableName;

    public static GlobalVariable create() {
        return new GlobalVariable().initDefaults();
    }

    @Override
    public void readField(com.teltatra.collections.ValueReader in, short tag) {

        switch(tag) {
        // Tag 28315 reads an int and tag -1305 reads a string. Both match writeFields, and the
        // persistent variable record uses the same numbers for its type and name.
        case 28315:
            this.typeEnum = in.readInt();
            break;
        case -1305:
            this.variableName = in.readString();
            break;
        default:
            super.readField(in, tag);
        }
    }

    @Override
    public void writeHeader(com.teltatra.collections.DataWriter out) {
        out.writeInt(83265487);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void appendXml(CharBuilder out) {
        out.appendString("<RQ_GlobalVariables>");

        out.appendString("<RQTypeEnum>");
        // The type is written even when it is zero, while the binary form leaves a zero type out.
        out.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.typeEnum));
        out.appendString("</RQTypeEnum>");
        
        out.appendString("<RQVariableName>");
        out.appendString(com.teltatra.soap.XmlEscaper.escapeXml(this.variableName));
        out.appendString("</RQVariableName>");
        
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

        out.appendString("</RQ_GlobalVariables>");
    }

    @Override
    public void writeFields(com.teltatra.collections.DataWriter out) {
        super.writeFields(out);
        // A type of zero is the default and is not sent, so when the tag is absent the field keeps
        // the zero from initDefaults.
        if (this.typeEnum != 0) {
            out.writeShort((short) 28315);
            out.writeInt(this.typeEnum);
        }
        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.variableName, "")) {
            out.writeShort((short) -1305);
            out.writeString(this.variableName);
        }
    }

    @Override
    public void handleResult(com.teltatra.chat.io.SimpleXmlParser in) {
        for(;;) if(in.parseNextTag()) {
            final String tag = in.getTagName();
            if (tag.equals("RQTypeEnum")) {
                // Numeric elements are parsed with parseInt from content index 0, and string
                // elements are unescaped from index 1.
                this.typeEnum = com.teltatra.rfnative.rflib.StringUtil.parseInt(in.getContentAt(0));
            } else if (tag.equals("RQVariableName")) {
                this.variableName = com.teltatra.soap.XmlEscaper.unescapeXml(in.getContentAt(1));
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
        if(com.teltatra.rfnative.rflib.MathUtil.absInt(this.typeEnum) > MAXIMUM_COMPACT_VALUE) {
            result += this.typeEnum >> 4;
        } else {
            result += this.typeEnum;
        }
        result += super.computeSize();
        return result;
    }

    @Override
    public int countFields() {
        int result = super.countFields();
        // Each increment matches one conditional block in writeFields, in the same order.
        if (this.typeEnum != 0) result++;

        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.variableName, "")) result++;

        return result;
    }

    public final GlobalVariable initDefaults() {
        reset();
        this.typeEnum = 0;
        this.variableName = "";
        return this;
    }

}
