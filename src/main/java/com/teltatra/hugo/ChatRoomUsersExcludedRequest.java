/*
 * Carries one target user id for a chat room exclusion request and converts it to and from a
 * tagged binary form and XML. create returns a zeroed record. writeHeader writes a type code, the
 * field count and the fields. readField and handleResult fill fields back from the binary and XML
 * forms respectively.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;

public class ChatRoomUsersExcludedRequest extends Record {
    public int targetUser;
    public int messageId;

    public ChatRoomUsersExcludedRequest() {
        messageId = -47863478;
    }

    public static ChatRoomUsersExcludedRequest create() {
        return new ChatRoomUsersExcludedRequest().init();
    }

    public final ChatRoomUsersExcludedRequest init() {
        reset();
        // Calling init again clears targetUser for reuse; messageId, set only in the constructor,
        // is left as is.
        targetUser = 0;
        return this;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
        // Must match the tag used in writeFields; other tags go to Record.
        case -24273:
            targetUser = reader.readInt();
            break;
        default:
            super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-157381155);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        builder.appendString("<ChatRoomUsersExcluded>");
        // TargetUser appears even when zero, unlike RecordId and CreatorId, which are written only
        // when nonzero.
        builder.appendString("<TargetUser>");
        builder.appendString(StringUtil.intToString(targetUser));
        builder.appendString("</TargetUser>");

        if (recordId != 0) {
            builder.appendString("<RecordId>");
            builder.appendString(StringUtil.intToString(recordId));
            builder.appendString("</RecordId>");
        }

        if (flags != 0) {
            builder.appendString("<CreatorId>");
            builder.appendString(StringUtil.intToString(flags));
            builder.appendString("</CreatorId>");
        }

        builder.appendString("</ChatRoomUsersExcluded>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // Left out at zero, mirroring countFields, so the count in the header and the fields
        // written agree.
        if (targetUser != 0) {
            writer.writeShort((short) -24273);
            writer.writeInt(targetUser);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        // Reads until the parser has no more tags; if a tag repeats, its last occurrence wins.
        while (parser.parseNextTag()) {
            String tagName = parser.getTagName();

            if (tagName.equals("TargetUser")) {
                targetUser = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("RecordId")) {
                recordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("CreatorId")) {
                flags = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int bytes = 0;
        int i;
        // values whose magnitude exceeds 100000 count a sixteenth
        i = MathUtil.abs(targetUser);
        // Example: targetUser -300000 has magnitude above the limit and adds -18750, since >>
        // keeps the sign.
        bytes += i > 100000 ? targetUser >> 4 : targetUser;
        return bytes + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (targetUser != 0) {
            ++count;
        }
        return count;
    }
}
