/*
 * Serializable template for GridWidget that holds columns, rows and startIndex. newInstance
 * creates the widget, and copyTo pushes these three values onto it after the parent template's
 * fields. writeHeader emits a constant int, then the count from countFields, then writeFields.
 * writeFields writes each field as a short key plus an int, and only when the field is non-zero.
 * readField maps the same keys back, so omitted fields keep the zero defaults set by
 * initGridWidgetSpec.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class GridWidgetSpec extends ContainerTemplate {

    public int columns;
    public int rows;
    public int startIndex;
    public int marker = -47863478;

    public static GridWidgetSpec newGridWidgetSpec() {
        return new GridWidgetSpec().initGridWidgetSpec();
    }

    public final GridWidgetSpec initGridWidgetSpec() {
        initContainerTemplate();

        this.columns = 0;
        this.rows = 0;
        this.startIndex = 0;
        return this;
    }

    @Override
    public void copyTo(Widget widget, ComponentTemplate componentTemplate) {
        super.copyTo(widget, componentTemplate);
        GridWidgetSpec gridWidgetSpec = (GridWidgetSpec) componentTemplate;
        GridWidget gridWidget = (GridWidget) widget;
        gridWidget.columns = gridWidgetSpec.columns;
        gridWidget.rows = gridWidgetSpec.rows;
        gridWidget.startIndex = gridWidgetSpec.startIndex;
    }

    @Override
    public Widget newInstance() {
        return GridWidget.newGridWidget();
    }

    @Override
    public void readField(ValueReader valueReader, short i) {
        // Keys not handled here go to the parent template, so they must not collide with its keys.
        switch (i) {
            case (short) -26024:
                this.columns = valueReader.readInt();
                return;
            case (short) -3802:
                this.rows = valueReader.readInt();
                return;
            case (short) -20463:
                this.startIndex = valueReader.readInt();
                return;
            default:
                super.readField(valueReader, i);
        }
    }

    @Override
    public void writeHeader(DataWriter dataWriter) {
        dataWriter.writeInt(-1755134284);
        // The count must match what writeFields emits, so countFields and writeFields use the same
        // non-zero tests.
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    @Override
    public void writeFields(DataWriter dataWriter) {
        super.writeFields(dataWriter);
        if (this.columns != 0) {
            dataWriter.writeShort((short) -26024);
            dataWriter.writeInt(this.columns);
        }
        if (this.rows != 0) {
            dataWriter.writeShort((short) -3802);
            dataWriter.writeInt(this.rows);
        }
        if (this.startIndex != 0) {
            dataWriter.writeShort((short) -20463);
            dataWriter.writeInt(this.startIndex);
        }
    }

    // Sum of the field values; large magnitudes are shifted down by 4 bits.
    @Override
    public int computeSize() {
        int i;
        int i2 = 0;
        if (MathUtil.absInt(this.columns) > 100000) {
            // Example: columns 3, rows 200000 and startIndex 0 add 3 + 12500 + 0 = 12503 before
            // the parent's size, since 200000 >> 4 is 12500.
            i = 0 + (this.columns >> 4);
        } else {
            i = 0 + this.columns;
        }
        if (MathUtil.absInt(this.rows) > 100000) {
            i += this.rows >> 4;
        } else {
            i += this.rows;
        }
        if (MathUtil.absInt(this.startIndex) > 100000) {
            i2 = i + (this.startIndex >> 4);
        } else {
            i2 = i + this.startIndex;
        }
        return i2 + super.computeSize();
    }

    @Override
    public int countFields() {
        // Adds one for each non-zero field, mirroring the conditions in writeFields.
        int countFields = super.countFields();
        if (this.columns != 0) {
            countFields++;
        }
        if (this.rows != 0) {
            countFields++;
        }
        return this.startIndex != 0 ? countFields + 1 : countFields;
    }
}
