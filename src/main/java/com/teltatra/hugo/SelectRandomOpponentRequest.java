/*
 * Holds the selected opponent string plus the inherited recordId and flags. It writes them as
 * tagged binary or as XML and reads them back from either form. An empty string counts as unset in
 * the binary form, and writeFields and countFields skip it by the same test, so the header count
 * stays right. createCommand offers the matching query builder from this class, and create returns
 * an instance already reset by init.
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

public class SelectRandomOpponentRequest extends Record {
    public int unsetMarker = -47863478;

    public String selectedOpponent;

    /**
     * This forwards to SelectRandomOpponentCommand.create with the same three integers, and that
     * command's getResult makes instances of this class.
     */
    public static SelectRandomOpponentCommand createCommand(final int cmdRange, final int cmdType, final int cmdVariant) {
        return SelectRandomOpponentCommand.create(cmdRange, cmdType, cmdVariant);
    }

    public static SelectRandomOpponentRequest create() {
        return new SelectRandomOpponentRequest().init();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            // The tag must match the one writeFields uses, and unknown tags go to the superclass
            // for the inherited fields.
            case 16350:
                this.selectedOpponent = reader.readString();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The layout is a fixed header int, then the count from countFields, then the fields
        // themselves.
        writer.writeInt(2126999180);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder sb) {
        sb.appendString("<SelectRandomOpponent>");
        sb.appendString("<out_SelectedOpponent>");
        // The opponent element is always written, even when empty. RecordId and CreatorId (the
        // flags field) appear only when nonzero.
        sb.appendString(XmlEscaper.escapeXml(selectedOpponent));
        sb.appendString("</out_SelectedOpponent>");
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
        sb.appendString("</SelectRandomOpponent>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // An empty string writes no tag at all, so on reading the field keeps whatever value it
        // already had.
        if (!StringUtils.areEqual(selectedOpponent, "")) {
            writer.writeShort((short) 16350);
            writer.writeString(selectedOpponent);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser saxInterface) {
        while (saxInterface.parseNextTag()) {
            String tag = saxInterface.getTagName();
            // The string is unescaped from content index 1, while the integer tags read index 0.
            // Unmatched tags are skipped until parseNextTag returns false.
            if (tag.equals("out_SelectedOpponent")) {
                this.selectedOpponent = XmlEscaper.unescapeXml(saxInterface.getContentAt(1));
            } else if (tag.equals("RecordId")) {
                this.recordId = StringUtil.parseInt(saxInterface.getContentAt(0));
            } else if (tag.equals("CreatorId")) {
                this.flags = StringUtil.parseInt(saxInterface.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        // The size is only the superclass size, since the string adds nothing.
        return 0 + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(selectedOpponent, "")) {
            count++;
        }
        return count;
    }

    public final SelectRandomOpponentRequest init() {
        // reset comes first so that the empty default set next is final.
        reset();
        this.selectedOpponent = "";
        return this;
    }
}
