/*
 * Builds and serializes a start-building request that carries a position and a static unit class
 * id. sendStartBuilding fills a fresh message from obtain and, when delayB is -1, queues it as a
 * plain task. The response goes through a GuardedResponseHandler, which passes the task to the
 * callback only if it is deferred and finished, and then drops the callback. The binary form is a
 * type int, a field count and id-tagged values from writeFields, read back through readField;
 * appendXml and handleResult carry the same fields as XML.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.spriter.PlayerOptions;

public class StartBuildingMessage extends Record {
	
	/**
	 * Not touched by clearFields or by any serialization method.
	 */
	public int commandTag = -47863478;

	public int positionX;
	public int positionY;
	public int staticUnitClassId;
	
	public static void sendStartBuilding(
			LiveTaskQueue queue, int positionX,
			int positionY, int indexOfStaticUnit,
			ResultCallback callback)
	{
		final StartBuildingMessage msg = obtain();
		
		msg.positionX = positionX;
		msg.positionY = positionY;
		// indexOfStaticUnit is stored unchanged in the class id field; no lookup happens here.
		msg.staticUnitClassId = indexOfStaticUnit;
		
		// With any delayB other than -1, nothing is queued and the callback is never registered.
		// createTask is used here, not the tracked variant that SkipBuildingMessage uses.
		if(PlayerOptions.getInstance().delayB == -1)
		{
			queue.enqueueTask(queue.createTask(msg).
					wrapWithListener(GuardedResponseHandler.create(callback),
							null));
		}
	}
	
	public static StartBuildingMessage obtain()
	{
		return new StartBuildingMessage().
			clearFields();
	}

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
            // Ids match those in writeFields; any other id falls through to the base record.
            case 3857:
                this.staticUnitClassId = reader.readInt();
                return;
            case 8668:
                this.positionY = reader.readInt();
                return;
            case 26189:
                this.positionX = reader.readInt();
                return;
            default:
                super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The count written next must equal the number of fields writeFields emits, so both
        // methods use the same nonzero tests.
        writer.writeInt(-668311939);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder charBuilder) {
        // All three own fields are written even at 0; recordId and flags appear only when nonzero,
        // with flags under CreatorId.
        charBuilder.appendString("<StartBuilding>");
        charBuilder.appendString("<PositionX>");
        charBuilder.appendString(StringUtil.intToString(this.positionX));
        charBuilder.appendString("</PositionX>");
        charBuilder.appendString("<PositionY>");
        charBuilder.appendString(StringUtil.intToString(this.positionY));
        charBuilder.appendString("</PositionY>");
        charBuilder.appendString("<StaticUnitClassId>");
        charBuilder.appendString(StringUtil.intToString(this.staticUnitClassId));
        charBuilder.appendString("</StaticUnitClassId>");
        if (this.recordId != 0) {
            charBuilder.appendString("<RecordId>");
            charBuilder.appendString(StringUtil.intToString(this.recordId));
            charBuilder.appendString("</RecordId>");
        }
        if (this.flags != 0) {
            charBuilder.appendString("<CreatorId>");
            charBuilder.appendString(StringUtil.intToString(this.flags));
            charBuilder.appendString("</CreatorId>");
        }
        charBuilder.appendString("</StartBuilding>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // A coordinate or class id of 0 is not sent, so a reader sees 0 through clearFields; on
        // the wire, a position of 0 and an absent position look the same.
        if (this.positionX != 0) {
            writer.writeShort((short) 26189);
            writer.writeInt(this.positionX);
        }
        if (this.positionY != 0) {
            writer.writeShort((short) 8668);
            writer.writeInt(this.positionY);
        }
        if (this.staticUnitClassId != 0) {
            writer.writeShort((short) 3857);
            writer.writeInt(this.staticUnitClassId);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        // Unknown tags are ignored, and only the first content of each tag is parsed.
        while (parser.parseNextTag()) {
            String tagName = parser.getTagName();
            if (tagName.equals("PositionX")) {
                this.positionX = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("PositionY")) {
                this.positionY = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("StaticUnitClassId")) {
                this.staticUnitClassId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("RecordId")) {
                this.recordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("CreatorId")) {
                this.flags = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        // Example: a positionX of 160000 adds 10000 after the shift by 4, a positionY of 30 adds
        // 30 and a class id of 5 adds 5, giving 10035 plus the base result.
        int size = 0;
        if (MathUtil.absInt(this.positionX) > 100000) {
            size = 0 + (this.positionX >> 4);
        } else {
            size = 0 + this.positionX;
        }
        if (MathUtil.absInt(this.positionY) > 100000) {
            size += this.positionY >> 4;
        } else {
            size += this.positionY;
        }
        if (MathUtil.absInt(this.staticUnitClassId) > 100000) {
            size += this.staticUnitClassId >> 4;
        } else {
            size += this.staticUnitClassId;
        }
        return size + super.computeSize();
    }

    @Override
    public int countFields() {
        // The last test returns directly; the result is the number of fields writeFields adds on
        // top of the base fields.
        int fields = super.countFields();
        if (this.positionX != 0) {
            fields++;
        }
        if (this.positionY != 0) {
            fields++;
        }
        if (this.staticUnitClassId != 0) {
            return fields + 1;
        }
        return fields;
    }

    public final StartBuildingMessage clearFields() {
        reset();
        this.positionX = 0;
        this.positionY = 0;
        this.staticUnitClassId = 0;
        return this;
    }
}
