/*
 * Serialisable settings for a ScrollPanel: which axes may scroll. readField loads the two flags
 * from tagged values, writeHeader emits a type marker, the field count and the set flags, and
 * copyTo copies both flags onto a ScrollPanel made by newInstance. A flag is written only when
 * true, and countFields counts it under the same condition.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class ScrollPanelSpec
        extends PanelSpec {
    public boolean canScrollY;
    public boolean canScrollX;
    public int typeTag = -47863478;

    public static ScrollPanelSpec create() {
        return new ScrollPanelSpec().initScrollPanelSpec();
    }

    @Override
    public void copyTo(Widget target, ComponentTemplate source) {
        super.copyTo(target, source);
        ScrollPanelSpec def = (ScrollPanelSpec) source;
        ScrollPanel panel = (ScrollPanel) target;
        panel.canScrollY = def.canScrollY;
        panel.canScrollX = def.canScrollX;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Unknown tags go to the panel spec, so its own fields are read through the same call.
        switch (fieldId) {
            case -12791: {
                this.canScrollY = reader.readBoolean();
                break;
            }
            case 31673: {
                this.canScrollX = reader.readBoolean();
                break;
            }
            default: {
                super.readField(reader, fieldId);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter out) {
        out.writeInt(1787050483);
        out.writeInt(this.countFields());
        this.writeFields(out);
    }

    public final ScrollPanelSpec initScrollPanelSpec() {
        this.initPanelSpec();
        // Both axes are off by default, and false flags are never written.
        this.canScrollY = false;
        this.canScrollX = false;
        return this;
    }

    @Override
    public void writeFields(DataWriter out) {
        super.writeFields(out);
        // The tag comes before each value so readField can match it.
        if (this.canScrollY) {
            out.writeShort((short) -12791);
            out.writeBoolean(this.canScrollY);
        }
        if (this.canScrollX) {
            out.writeShort((short) 31673);
            out.writeBoolean(this.canScrollX);
        }
    }

    @Override
    public Widget newInstance() {
        return ScrollPanel.create();
    }

    @Override
    public int computeSize() {
        // The flags add nothing, so the result equals the parent's size.
        int packedSize = 0;
        return packedSize + super.computeSize();
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        // Must match the conditions in writeFields so the header count is correct.
        if (this.canScrollY) {
            ++fieldCount;
        }
        if (this.canScrollX) {
            ++fieldCount;
        }
        return fieldCount;
    }
}
