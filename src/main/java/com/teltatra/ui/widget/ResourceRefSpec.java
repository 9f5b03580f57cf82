/*
 * Serialisable settings for a ResourceRef. readField loads the id and the name from tagged values,
 * writeHeader emits a type marker, the field count and the non-default fields, and copyTo copies
 * both values onto a ResourceRef made by newInstance. countFields uses the same conditions as
 * writeFields so that the header count matches.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ResourceRefSpec
        extends ComponentStyle {
    public int resId;
    public String resName;
    public int typeTag = -47863478;

    public static ResourceRefSpec create() {
        return new ResourceRefSpec().initResourceRefSpec();
    }

    @Override
    public void copyTo(Widget target, ComponentTemplate source) {
        super.copyTo(target, source);
        ResourceRefSpec def = (ResourceRefSpec) source;
        ResourceRef ref = (ResourceRef) target;
        ref.resId = def.resId;
        ref.resName = def.resName;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Dispatches on the tag, so fields may arrive in any order; unknown tags are read by the
        // parent style.
        switch (fieldId) {
            case 19303: {
                this.resId = reader.readInt();
                break;
            }
            case -9593: {
                this.resName = reader.readString();
                break;
            }
            default: {
                super.readField(reader, fieldId);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter out) {
        out.writeInt(-1108880152);
        out.writeInt(this.countFields());
        this.writeFields(out);
    }

    public final ResourceRefSpec initResourceRefSpec() {
        this.resetComponentStyle();
        // -1 and null are the "unset" defaults that writeFields and countFields leave out.
        this.resId = -1;
        this.resName = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter out) {
        super.writeFields(out);
        // The tag is written before each value so readField can match it on the way back in.
        if (this.resId != -1) {
            out.writeShort((short) 19303);
            out.writeInt(this.resId);
        }
        if (!StringUtils.areEqual(this.resName, null)) {
            out.writeShort((short) -9593);
            out.writeString(this.resName);
        }
    }

    @Override
    public Widget newInstance() {
        return ResourceRef.create();
    }

    @Override
    public int computeSize() {
        int packedSize = 0;
        // The default -1 adds -1, since its magnitude is not above 100000; an id of 320000 would
        // add 20000.
        if (MathUtil.absInt(this.resId) > 100000) {
            packedSize += this.resId >> 4;
        } else {
            packedSize += this.resId;
        }
        return packedSize + super.computeSize();
    }

    @Override
    public int countFields() {
        // Must mirror the two conditions in writeFields exactly.
        int fieldCount = super.countFields();
        if (this.resId != -1) {
            ++fieldCount;
        }
        if (!StringUtils.areEqual(this.resName, null)) {
            ++fieldCount;
        }
        return fieldCount;
    }
}
