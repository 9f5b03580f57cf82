/*
 * Holds the serialisable settings of a LinearLayout. readField loads orientation and reverse from
 * tagged values, and writeHeader writes a type marker, the field count and then the fields.
 * newInstance creates the layout, and copyTo pushes the settings onto it. Only fields that differ
 * from the defaults set in initLinearLayoutSpec are written, and countFields applies the same
 * tests so that the written count matches the fields that follow.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class LinearLayoutSpec
        extends ContainerTemplate {
    public int orientation;
    public boolean reverse;
    public int typeTag = -47863478;

    public static LinearLayoutSpec create() {
        return new LinearLayoutSpec().initLinearLayoutSpec();
    }

    @Override
    public void copyTo(Widget target, ComponentTemplate source) {
        super.copyTo(target, source);
        LinearLayoutSpec def = (LinearLayoutSpec) source;
        LinearLayout layout = (LinearLayout) target;
        layout.orientation = def.orientation;
        layout.reverse = def.reverse;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Each value arrives after its short tag; any tag not handled here goes to the parent
        // template, so inherited fields are read through the same call.
        switch (fieldId) {
            case 22134: {
                this.reverse = reader.readBoolean();
                break;
            }
            case -1379: {
                this.orientation = reader.readInt();
                break;
            }
            default: {
                super.readField(reader, fieldId);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter out) {
        // The record is a fixed marker int, then the field count, then the tagged fields, so
        // countFields must agree with writeFields.
        out.writeInt(71166588);
        out.writeInt(this.countFields());
        this.writeFields(out);
    }

    public final LinearLayoutSpec initLinearLayoutSpec() {
        this.initContainerTemplate();
        this.orientation = 0;
        this.reverse = false;
        return this;
    }

    @Override
    public void writeFields(DataWriter out) {
        super.writeFields(out);
        // The default 0 is left out; a reader that starts from initLinearLayoutSpec defaults ends
        // up with the same value.
        if (this.orientation != 0) {
            out.writeShort((short) -1379);
            out.writeInt(this.orientation);
        }
        if (this.reverse) {
            out.writeShort((short) 22134);
            out.writeBoolean(this.reverse);
        }
    }

    @Override
    public Widget newInstance() {
        return LinearLayout.create();
    }

    @Override
    public int computeSize() {
        int packedSize = 0;
        // Large magnitudes are shifted down by 4 bits: orientation 200000 adds 12500, while
        // orientation 1 adds 1.
        if (MathUtil.absInt(this.orientation) > 100000) {
            packedSize += this.orientation >> 4;
        } else {
            packedSize += this.orientation;
        }
        return packedSize + super.computeSize();
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        // Must use the same conditions as writeFields, or the header count would not match the
        // fields written.
        if (this.orientation != 0) {
            ++fieldCount;
        }
        if (this.reverse) {
            ++fieldCount;
        }
        return fieldCount;
    }
}
