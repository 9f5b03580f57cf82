/*
 * Stores quest logic as two strings, the quest data and a flow id, in a record with tagged binary
 * and XML forms. writeHeader writes a type number, the count from countFields, and the entries
 * from writeFields, which leaves out empty strings. readField and handleResult restore the fields
 * from each form. createRequest builds a QuestLogicRequest for a range of these records, and that
 * request calls create to get an empty record for its results.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class QuestLogic extends com.teltatra.soap.Record
{   public int unsetMarker = -47863478;

    public String questData;
    public String questFlowId;

    /**
     * Only forwards the three bounds; their meaning is settled by setRange in the base query
     * builder.
     */
    public static QuestLogicRequest createRequest(int beginAt, int endAt, int lastAt) {
        return QuestLogicRequest.create(beginAt, endAt, lastAt);
    }

    public static QuestLogic create() {
        return new QuestLogic().initDefaults();
    }

    @Override
    public void readField(com.teltatra.collections.ValueReader in, short tag) {

        switch(tag) {
        // Tag -15576 carries questData and tag 41 carries questFlowId, the same pair that
        // writeFields writes.
        case -15576:
            this.questData = in.readString();
            break;
        case 41:
            this.questFlowId = in.readString();
            break;
        default:
            super.readField(in, tag);
        }
    }

    @Override
    public void writeHeader(com.teltatra.collections.DataWriter out) {
        out.writeInt(930774907);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void appendXml(CharBuilder out) {
        out.appendString("<RQ_QuestLogic>");

        out.appendString("<RQQuestData>");
        out.appendString(com.teltatra.soap.XmlEscaper.escapeXml(this.questData));
        out.appendString("</RQQuestData>");
        
        // The element name ends in ID in capitals, and handleResult matches that exact case.
        out.appendString("<RQQuestFlowID>");
        out.appendString(com.teltatra.soap.XmlEscaper.escapeXml(this.questFlowId));
        out.appendString("</RQQuestFlowID>");
        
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

        out.appendString("</RQ_QuestLogic>");
    }

    @Override
    public void writeFields(com.teltatra.collections.DataWriter out) {
        super.writeFields(out);
        // An empty questData or questFlowId is skipped. countFields tests the same conditions, so
        // the header count stays correct.
        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.questData, "")) {
            out.writeShort((short) -15576);
            out.writeString(this.questData);
        }
        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.questFlowId, "")) {
            out.writeShort((short) 41);
            out.writeString(this.questFlowId);
        }
    }

    @Override
    public void handleResult(com.teltatra.chat.io.SimpleXmlParser in) {
        for(;;) if(in.parseNextTag()) {
            final String tag = in.getTagName();
            if (tag.equals("RQQuestData")) {
                // Both string elements are read from content index 1 and unescaped, which reverses
                // the escaping in appendXml.
                this.questData = com.teltatra.soap.XmlEscaper.unescapeXml(in.getContentAt(1));
            } else if (tag.equals("RQQuestFlowID")) {
                this.questFlowId = com.teltatra.soap.XmlEscaper.unescapeXml(in.getContentAt(1));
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
        // No field here is numeric, so the size is just the base size.
        result += super.computeSize();
        return result;
    }

    @Override
    public int countFields() {
        int result = super.countFields();

        // Adds one for each non-empty string, in the same order as writeFields.
        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.questData, "")) result++;

        if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.questFlowId, "")) result++;

        return result;
    }

    public final QuestLogic initDefaults() {
        reset();
        // Both strings start empty rather than null, so the skip tests in writeFields treat them
        // as unset.
        this.questData = "";
        this.questFlowId = "";
        return this;
    }

}
