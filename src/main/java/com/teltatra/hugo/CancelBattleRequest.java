/*
 * Sends a cancel-battle request for one enemy user and carries that id between memory, a tagged
 * binary form and XML. send fills a fresh record and wraps the caller's BattleCallback in a
 * one-shot BattleCallbackListener. It then enqueues the record as a new task on the shared
 * GameScreen task queue. The serialization methods write the field count and then the fields, with
 * enemyUserId written only when nonzero.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.spriter.GameScreen;
import com.teltatra.chat.io.SimpleXmlParser;

public class CancelBattleRequest extends Record {
    public int enemyUserId;
    public int messageId;

    public CancelBattleRequest() {
        messageId = -47863478;
    }

    public static void send(int enemyUserId, BattleCallback battleCallback) {
        CancelBattleRequest request = CancelBattleRequest.create();
        LiveTaskQueue taskQueue = GameScreen.taskQueue;

        request.enemyUserId = enemyUserId;
        BattleCallbackListener listener = BattleCallbackListener.wrap(battleCallback);

        // The response reaches battleCallback through the listener at most once; a null callback
        // is accepted and simply gets nothing.
        taskQueue.enqueueTask(taskQueue.newTask(request).wrapWithListener(listener, null));
    }

    public static CancelBattleRequest create() {
        return new CancelBattleRequest().init();
    }

    public final CancelBattleRequest init() {
        reset();
        enemyUserId = 0;
        return this;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
        // Same tag as in writeFields; if the two differed, enemyUserId would be handed to Record
        // on read.
        case -14298:
            enemyUserId = reader.readInt();
            break;
        default:
            super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // Type code first, then the count from countFields, which must equal the number of fields
        // writeFields emits.
        writer.writeInt(-727408306);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        builder.appendString("<CancelBattle>");
        // EnemyUserId is always written, even at zero; RecordId and CreatorId appear only when
        // nonzero, with flags under CreatorId.
        builder.appendString("<EnemyUserId>");
        builder.appendString(StringUtil.intToString(enemyUserId));
        builder.appendString("</EnemyUserId>");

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

        builder.appendString("</CancelBattle>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // Leaving out zero loses nothing only because init starts enemyUserId at zero.
        if (enemyUserId != 0) {
            writer.writeShort((short) -14298);
            writer.writeInt(enemyUserId);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        while (parser.parseNextTag()) {
            String tagName = parser.getTagName();

            // Missing tags leave fields unchanged and unknown tags are ignored.
            if (tagName.equals("EnemyUserId")) {
                enemyUserId = StringUtil.parseInt(parser.getContentAt(0));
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
        i = MathUtil.abs(enemyUserId);
        // Example: enemyUserId 200000 adds 12500; 99999 adds itself.
        bytes += i > 100000 ? enemyUserId >> 4 : enemyUserId;
        return bytes + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (enemyUserId != 0) {
            ++count;
        }
        return count;
    }
}
