/*
 * Describes a button-style widget in a serialized template. It adds no fields of its own, so
 * reading, sizing, counting and writing all defer to PanelSpec. newInstance yields a
 * DefaultButtonStyle, which copyTo fills from the inherited panel settings.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class ButtonStyleTemplate extends PanelSpec {

    public int typeTag;

    public ButtonStyleTemplate() {
        super();
        // Each of the four template classes here that declares typeTag sets it to this same value,
        // so only the code written by writeHeader tells them apart.
        this.typeTag = -47863478;
    }

    public final ButtonStyleTemplate initButtonTemplate() {
        this.initPanelSpec();

        return this;
    }

    public static ButtonStyleTemplate create() {
        return new ButtonStyleTemplate().initButtonTemplate();
    }

    @Override
    public void copyTo(Widget instance, ComponentTemplate spec) {
        super.copyTo(instance, spec);

        // These casts throw ClassCastException unless the spec is a ButtonStyleTemplate and the
        // widget a DefaultButtonStyle.
        ButtonStyleTemplate templateSpec = (ButtonStyleTemplate) spec;
        DefaultButtonStyle styleWidget = (DefaultButtonStyle) instance;
    }

    @Override
    public void readField(ValueReader reader, short fieldTag) {
        super.readField(reader, fieldTag);
    }

    @Override
    public Widget newInstance() {
        return DefaultButtonStyle.create();
    }

    @Override
    public int computeSize() {
        int totalSize = super.computeSize();
        return totalSize;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        return fieldCount;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The header is this type code, then the field count, then the fields, so countFields and
        // writeFields must stay in step whenever a field is added.
        writer.writeInt(1489338248);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }
}
