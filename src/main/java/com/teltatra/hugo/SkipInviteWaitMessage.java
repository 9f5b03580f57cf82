/*
 * Record for a skip-invite-wait request that carries a single int field, dummy. It is written as a
 * type int, a field count and an id-tagged value, read back through readField, and carried as XML
 * by appendXml and handleResult; obtain returns a cleared instance.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;

public class SkipInviteWaitMessage extends Record {
	
	/**
	 * Not reset, read, written or included in XML, so it stays local to the instance.
	 */
	public int commandTag = -47863478;
	
	public int dummy;
		
	public static SkipInviteWaitMessage obtain()
	{
		return new SkipInviteWaitMessage().
			clearFields();
	}

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
            // The same id writeFields uses for dummy; any other id goes to the base record.
            case -16949:
                this.dummy = reader.readInt();
                return;
            default:
                super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1184428572);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder charBuilder) {
        // dummy is always written, even at 0, while recordId and flags appear only when nonzero,
        // with flags under the CreatorId tag.
        charBuilder.appendString("<SkipInviteWait>");
        charBuilder.appendString("<dummy>");
        charBuilder.appendString(StringUtil.intToString(this.dummy));
        charBuilder.appendString("</dummy>");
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
        charBuilder.appendString("</SkipInviteWait>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // A zero dummy is left out entirely, and countFields uses the same test so the header
        // count stays right; a reader then keeps the 0 set by clearFields.
        if (this.dummy != 0) {
            writer.writeShort((short) -16949);
            writer.writeInt(this.dummy);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        while (parser.parseNextTag()) {
            String tagName = parser.getTagName();
            if (tagName.equals("dummy")) {
                this.dummy = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("RecordId")) {
                this.recordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("CreatorId")) {
                this.flags = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Example: a dummy of 320000 contributes 20000, because its magnitude exceeds 100000 and
        // it is shifted right by 4; a dummy of 50 contributes 50.
        if (MathUtil.absInt(this.dummy) > 100000) {
            size = 0 + (this.dummy >> 4);
        } else {
            size = 0 + this.dummy;
        }
        return size + super.computeSize();
    }

    @Override
    public int countFields() {
        int fields = super.countFields();
        if (this.dummy != 0) {
            return fields + 1;
        }
        return fields;
    }

    public final SkipInviteWaitMessage clearFields() {
        reset();
        this.dummy = 0;
        return this;
    }
}
