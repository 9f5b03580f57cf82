/*
 * Describes a persistent variable tied to a condition set and a quest, with a type and a name, as
 * a record with tagged binary and XML forms. writeHeader writes a type number, the count from
 * countFields, and the entries from writeFields. readField maps each of the four tags back to its
 * field and passes any other tag to the base. appendXml writes all four elements before the
 * optional RecordId and CreatorId, and handleResult reads the same element names. computeSize adds
 * the three integers, each compacted when large, to the base size.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class PersistentVariable extends com.teltatra.soap.Record
{   public int unsetMarker = -47863478;

    public int conditionSetId;
    public int questId;
    public int typeEnum;
    public String variableName;

    public static PersistentVariable create() {
        return new PersistentVariable().initDefaults();
    }

    @Override
    public void readField(com.teltatra.collections.ValueReader in, short tag) {

        switch(tag) {
        // Tags 28315 and -1305 are the same as in the global variable record, so the type and name
        // are read the same way in both.
        case -31808:
            this.conditionSetId = in.readInt();
            break;
        case 31505:
            this.questId = in.readInt();
            break;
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
        out.writeInt(-2016571894);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void appendXml(CharBuilder out) {
        out.appendString("<RQ_PersistantVariables>");

        // Integer elements are written even when they are zero. The XML therefore always has four
        // field elements, whereas the binary form may have none.
        out.appendString("<RQConditionSetId>");
        out.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.conditionSetId));
        out.appendString("</RQConditionSetId>");
        
        out.appendString("<RQQuestId>");
        out.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.questId));
        out.appendString("</RQQuestId>");
        
        out.appendString("<RQTypeEnum>");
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

        out.appendString("</RQ_PersistantVariables>");
    }

    @Override
    public void writeFields(com.teltatra.collections.DataWriter out) {
        super.writeFields(out);
        // Each field that is zero or empty is skipped, so a fresh record from create writes only
        // the base fields.
        if (this.conditionSetId != 0) {
            out.writeShort((short) -31808);
            out.writeInt(this.conditionSetId);
        }
        if (this.questId != 0) {
            out.writeShort((short) 31505);
            out.writeInt(this.questId);
        }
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
            // Elements may arrive in any order. Each match sets one field, and elements that match
            // no name are passed over.
            if (tag.equals("RQConditionSetId")) {
                this.conditionSetId = com.teltatra.rfnative.rflib.StringUtil.parseInt(in.getContentAt(0));
            } else if (tag.equals("RQQuestId")) {
                this.questId = com.teltatra.rfnative.rflib.StringUtil.parseInt(in.getContentAt(0));
            } else if (tag.equals("RQTypeEnum")) {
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
        if(com.teltatra.rfnative.rflib.MathUtil.absInt(this.conditionSetId) > MAXIMUM_COMPACT_VALUE) {
            result += this.conditionSetId >> 4;
        } else {
            result += this.conditionSetId;
        }

        if(com.teltatra.rfnative.rflib.MathUtil.absInt(this.questId) > MAXIMUM_COMPACT_VALUE) {
            result += this.questId >> 4;
        } else {
            result += this.questId;
        }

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
        // There are four possible increments, one for each conditional block in writeFields, in
        // the same order.
        if (this.conditionSetId != 0) result++;

        if (this.questId != 0) result++;

        if (this.typeEnum != 0) result++;

        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.variableName, "")) result++;

        return result;
    }

    /**
     * Every field is given the value that writeFields and countFields treat as unset, so a new
     * record contributes only its base fields.
     */
    public final PersistentVariable initDefaults() {
        reset();
        this.conditionSetId = 0;
        this.questId = 0;
        this.typeEnum = 0;
        this.variableName = "";
        return this;
    }

}
