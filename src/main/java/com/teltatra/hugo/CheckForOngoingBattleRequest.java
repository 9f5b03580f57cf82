/*
 * Asks whether the player has a battle in progress and carries the answer as timeRemaining.
 * checkOngoingBattle builds a CheckForOngoingBattleBuilder query and sends it through the shared
 * GameScreen task queue. It binds a CheckForOngoingBattleListener that reports the first result's
 * timeRemaining to the callback. The same record also converts to the tagged binary form and to
 * XML, where its field uses the out_TimeRemaining tag.
 */
package com.teltatra.hugo;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.spriter.GameScreen;
import com.teltatra.chat.io.SimpleXmlParser;

public class CheckForOngoingBattleRequest extends Record {
    public int timeRemaining;
    public int messageId;

    public CheckForOngoingBattleRequest() {
        messageId = -47863478;
    }

    public static boolean checkOngoingBattle(CheckForOngoingBattleCallback cb) {
        // When there is no ClientState, or the profile is already applied, nothing is sent and
        // false is returned, and the callback is never called.
        if (ClientState.getInstance() == null || ClientState.getInstance().profileApplied) {
            return false;
        }
        create();
        int from = 1;
        int total = 0, therange = 0;

        LiveTaskQueue can = GameScreen.taskQueue;
        CheckForOngoingBattleListener l = CheckForOngoingBattleListener.wrap(cb);
        CheckForOngoingBattleBuilder bb = newRequest(from, total, therange);
        // send builds the list request from the task queue, bind attaches the listener and start
        // launches it. true only means the request went out; the answer arrives later through the
        // callback.
        bb.send(can).bind(l, null).start();
        return true;
    }

    public static CheckForOngoingBattleBuilder newRequest(int from, int total, int therange) {
        return CheckForOngoingBattleBuilder.create(from, total, therange);
    }

    public static CheckForOngoingBattleRequest create() {
        return new CheckForOngoingBattleRequest().init();
    }

    public final CheckForOngoingBattleRequest init() {
        reset();
        timeRemaining = 0;
        return this;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
        // Must be the same tag writeFields uses for timeRemaining.
        case -927:
            timeRemaining = reader.readInt();
            break;
        default:
            super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-556426121);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        builder.appendString("<CheckForOngoingBattle>");
        // The XML tag differs from the field name, and handleResult looks for the same
        // out_TimeRemaining name, so the two must change together.
        builder.appendString("<out_TimeRemaining>");
        builder.appendString(StringUtil.intToString(timeRemaining));
        builder.appendString("</out_TimeRemaining>");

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

        builder.appendString("</CheckForOngoingBattle>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // A zero timeRemaining is not written, and countFields skips it the same way so the header
        // count stays right.
        if (timeRemaining != 0) {
            writer.writeShort((short) -927);
            writer.writeInt(timeRemaining);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        while (parser.parseNextTag()) {
            String tagName = parser.getTagName();

            if (tagName.equals("out_TimeRemaining")) {
                timeRemaining = StringUtil.parseInt(parser.getContentAt(0));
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
        i = MathUtil.abs(timeRemaining);
        // Example: 100000 is not above the limit and adds 100000; 100016 adds 100016 >> 4 = 6251.
        bytes += i > 100000 ? timeRemaining >> 4 : timeRemaining;
        return bytes + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (timeRemaining != 0) {
            ++count;
        }
        return count;
    }
}
