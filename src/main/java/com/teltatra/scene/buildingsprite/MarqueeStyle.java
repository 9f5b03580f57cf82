/*
 * Serializable style for a MarqueeWidget that has no fields of its own, so every read, write,
 * count, size and copy step defers to TextBlockSpec. Only the type tag in writeHeader and the
 * widget made by newInstance are specific to this class.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.ui.widget.TextBlockSpec;
import com.teltatra.engine.ui.widget.Widget;

public class MarqueeStyle extends TextBlockSpec {
    public int typeId = -47863478;

    public static MarqueeStyle create() {
        return new MarqueeStyle().init();
    }

    public final MarqueeStyle init() {
        initTextBlockSpec();
        return this;
    }

    @Override
    public void copyTo(Widget widget, ComponentTemplate style) {
        super.copyTo(widget, style);
    }

    @Override
    public void readField(ValueReader reader, short shortValue) {
        super.readField(reader, shortValue);
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The header still counts and writes the inherited fields, so this tag alone marks this
        // style apart from its base on the stream.
        writer.writeInt(-1319493202);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
    }

    @Override
    public Widget newInstance() {
        return MarqueeWidget.create();
    }

    @Override
    public int computeSize() {
        return 0 + super.computeSize();
    }

    @Override
    public int countFields() {
        return super.countFields();
    }
}
