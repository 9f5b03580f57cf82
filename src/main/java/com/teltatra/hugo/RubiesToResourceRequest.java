/*
 * Holds two integers, the quantity needed and the target resource, plus the inherited recordId and
 * flags. It writes them as tagged binary or XML and reads them back from either form. Zero counts
 * as unset in the binary form: writeFields and countFields both skip a zero field, so the header
 * count matches the fields written. appendXml always writes both integers. computeSize adds a
 * weight derived from the two values to the superclass size.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;

/**
 * Record for RubiesToResource: quantity needed and target resource.
 */
public class RubiesToResourceRequest extends Record {
    public int unsetMarker = -47863478;

    public int quantityNeeded;

    public int targetResource;

    public static RubiesToResourceRequest create() {
        return new RubiesToResourceRequest().init();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            // Each case tag must match the tag writeFields uses for the same field. The switch
            // keys on the tag, so fields can arrive in any order.
            case -13012:
                this.quantityNeeded = reader.readInt();
                return;
            case -12695:
                this.targetResource = reader.readInt();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The layout is a fixed header int, then countFields(), then the fields, and a reader
        // relies on the count to know how many tagged fields follow.
        writer.writeInt(-1099234022);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder sb) {
        sb.appendString("<RubiesToResource>");
        // Both integers are written even when zero. Only RecordId and CreatorId (the flags field)
        // are left out at zero.
        sb.appendString("<RtoR_QuantityNeeded>");
        sb.appendString(StringUtil.intToString(quantityNeeded));
        sb.appendString("</RtoR_QuantityNeeded>");
        sb.appendString("<RtoR_TargetResource>");
        sb.appendString(StringUtil.intToString(targetResource));
        sb.appendString("</RtoR_TargetResource>");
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
        sb.appendString("</RubiesToResource>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // A zero value writes neither tag nor value, so a reader keeps its own default for that
        // field.
        if (quantityNeeded != 0) {
            writer.writeShort((short) -13012);
            writer.writeInt(quantityNeeded);
        }
        if (targetResource != 0) {
            writer.writeShort((short) -12695);
            writer.writeInt(targetResource);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser saxInterface) {
        while (saxInterface.parseNextTag()) {
            String tag = saxInterface.getTagName();
            // Integer content is read at index 0 of the parsed tag, and tags that match nothing
            // are skipped.
            if (tag.equals("RtoR_QuantityNeeded")) {
                this.quantityNeeded = StringUtil.parseInt(saxInterface.getContentAt(0));
            } else if (tag.equals("RtoR_TargetResource")) {
                this.targetResource = StringUtil.parseInt(saxInterface.getContentAt(0));
            } else if (tag.equals("RecordId")) {
                this.recordId = StringUtil.parseInt(saxInterface.getContentAt(0));
            } else if (tag.equals("CreatorId")) {
                this.flags = StringUtil.parseInt(saxInterface.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Magnitudes above 100000 are shifted right by 4, which divides by 16 and rounds toward
        // negative infinity. For example, quantityNeeded 200000 gives 12500 and targetResource 50
        // gives 50, so the sum is 12550 plus the superclass size.
        if (MathUtil.absInt(quantityNeeded) > 100000) {
            size = 0 + (quantityNeeded >> 4);
        } else {
            size = 0 + quantityNeeded;
        }
        // The same threshold and shift apply to targetResource, and its result is added to the
        // running size.
        if (MathUtil.absInt(targetResource) > 100000) {
            size += (targetResource >> 4);
        } else {
            size += targetResource;
        }
        return size + super.computeSize();
    }

    @Override
    public int countFields() {
        // Each nonzero field adds one to the superclass count, so the tests here must stay the
        // same as those in writeFields.
        int count = super.countFields();
        if (quantityNeeded != 0) {
            count++;
        }
        if (targetResource != 0) {
            count++;
        }
        return count;
    }

    public final RubiesToResourceRequest init() {
        // reset runs before the zeros are set, so both fields end at 0 whatever reset does.
        reset();
        this.quantityNeeded = 0;
        this.targetResource = 0;
        return this;
    }
}
