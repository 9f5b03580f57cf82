/*
 * Moves one string, the authorisation code, together with the inherited recordId and flags,
 * between three forms: a tagged binary stream (writeHeader, writeFields, readField), an XML
 * element (appendXml) and a parsed XML reply (handleResult). The binary path writes a fixed header
 * int, then the field count, then only the non-default fields. Because countFields and writeFields
 * skip an empty code by the same test, the count always matches what follows. create hands back an
 * instance that init has already reset.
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
 * Record for RezQuest_ReloadQuestXml.
 */
public class ReloadQuestXmlRequest extends Record {
    public int unsetMarker = -47863478;

    public String authorisationCode;

    public static ReloadQuestXmlRequest create() {
        return new ReloadQuestXmlRequest().init();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            // This tag must match the one writeFields writes. Any tag not listed here is passed to
            // the superclass so it can read the inherited fields.
            case -22465:
                this.authorisationCode = reader.readString();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-1576946883);
        // countFields is called before writeFields, so both must apply the same empty-string test
        // or the count and the body disagree.
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder sb) {
        sb.appendString("<RezQuest_ReloadQuestXml>");
        sb.appendString("<AuthorisationCode>");
        // The code element is written even when it is empty, unlike the binary form, which drops
        // an empty code.
        sb.appendString(XmlEscaper.escapeXml(authorisationCode));
        sb.appendString("</AuthorisationCode>");
        // RecordId and CreatorId are omitted when they are zero, and CreatorId carries the flags
        // field.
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
        sb.appendString("</RezQuest_ReloadQuestXml>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (!StringUtils.areEqual(authorisationCode, "")) {
            writer.writeShort((short) -22465);
            writer.writeString(authorisationCode);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser saxInterface) {
        // The loop runs until parseNextTag reports no more tags, and tag names it does not match
        // are ignored. String content is read at index 1 and integers at index 0, so keep that
        // split when adding fields.
        while (saxInterface.parseNextTag()) {
            String tag = saxInterface.getTagName();
            if (tag.equals("AuthorisationCode")) {
                this.authorisationCode = XmlEscaper.unescapeXml(saxInterface.getContentAt(1));
            } else if (tag.equals("RecordId")) {
                this.recordId = StringUtil.parseInt(saxInterface.getContentAt(0));
            } else if (tag.equals("CreatorId")) {
                this.flags = StringUtil.parseInt(saxInterface.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        // There is no size contribution of its own; the result is the superclass size alone.
        return 0 + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(authorisationCode, "")) {
            count++;
        }
        return count;
    }

    public final ReloadQuestXmlRequest init() {
        // reset runs first, so the empty code set next is the final default whatever reset
        // changes.
        reset();
        this.authorisationCode = "";
        return this;
    }
}
