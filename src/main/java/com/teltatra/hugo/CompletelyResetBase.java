/*
 * Request record that carries only a user id, with a send helper that fills the id from the
 * session and starts the update. readField and handleResult fill the id from a binary stream or
 * from parsed XML. writeHeader writes a fixed constant, the count from countFields and then
 * writeFields. The id is written only when non-zero, so countFields and writeFields must agree on
 * that test.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.Record;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class CompletelyResetBase extends Record {
    public int rfLiveUserId;
    public int typeCode = -47863478;

    static public void send(OsaoSession osao, ResponseCallback callback) {
        CompletelyResetBase send = create();
        // The id comes from the session's user, so osao must already hold a session with a user.
        send.rfLiveUserId = osao.session.user.id;
        ResponseDispatcher dispatcher = ResponseDispatcher.create(callback);
        // The dispatcher is attached before start, so the callback is in place when the update
        // finishes; ResponseDispatcher calls it at most once.
        osao.updateRecord(send)
             .wrapWithListener(dispatcher, null)
             .start();
    }

    static public CompletelyResetBase create() {
        return new CompletelyResetBase().resetFields();
    }

    @Override
    public void readField(ValueReader valueReader, short actionCode) {
        switch (actionCode) {
        case -30612:
            rfLiveUserId = valueReader.readInt();
            break;
        default:
            super.readField(valueReader, actionCode);
        }
    }

    @Override
    public void writeHeader(DataWriter data) {
        data.writeInt(1098780455);
        data.writeInt(countFields());
        writeFields(data);
    }

    @Override
    public void appendXml(CharBuilder sb) {
        sb.appendString("<CompletelyResetBase>");
        // RFLiveUserID is always written here, even as zero, while writeFields leaves out a zero
        // id.
        sb.appendString("<RFLiveUserID>");
        sb.appendString(StringUtil.intToString(rfLiveUserId));
        sb.appendString("</RFLiveUserID>");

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

        sb.appendString("</CompletelyResetBase>");
    }

    @Override
    public void writeFields(DataWriter data) {
        super.writeFields(data);
        if (rfLiveUserId != 0) {
            data.writeShort((short)-30612); // actionCode: RFLiveUserID
            data.writeInt(rfLiveUserId);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser xml) {
        while (xml.parseNextTag()) {
            String tagName = xml.getTagName();
            if (tagName.equals("RFLiveUserID")) {
                rfLiveUserId = StringUtil.parseInt(xml.getContentAt(0));
            }
            else if (tagName.equals("RecordId")) {
                recordId = StringUtil.parseInt(xml.getContentAt(0));
            }
            else if (tagName.equals("CreatorId")) {
                flags = StringUtil.parseInt(xml.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int total = super.computeSize();
        // Example: an id of 5000 adds 5000, and an id of 300000 adds 18750 after the shift by
        // four.
        total += (MathUtil.absInt(rfLiveUserId) > 100000 ? rfLiveUserId >> 4 : rfLiveUserId);
        return total;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (rfLiveUserId != 0) {
            count++;
        }
        return count;
    }

    public final CompletelyResetBase resetFields() {
        // reset restores the Record fields, then the user id returns to zero, the value
        // writeFields treats as unset.
        reset();
        rfLiveUserId = 0;
        return this;
    }

}
