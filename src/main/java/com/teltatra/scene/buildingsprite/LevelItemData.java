/*
 * Serialized template for a SelectorItem. It carries one integer, priority, reads and writes it
 * under its own tag, and copies it into the item's level field when the widget is built.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.engine.ui.widget.Widget;

public class LevelItemData
extends ToggleStyle {
    public int priority;
    public int color = -47863478;

    public static LevelItemData create() {
        return new LevelItemData().initItemData();
    }

    public final LevelItemData initItemData() {
        // Runs the inherited initialisation first, then sets priority to its default of 0.
        this.init();
        this.priority = 0;
        return this;
    }

    @Override
    public void copyTo(Widget target, ComponentTemplate source) {
        super.copyTo(target, source);
        LevelItemData that = (LevelItemData)source;
        SelectorItem widget = (SelectorItem)target;
        widget.level = that.priority;
    }

    @Override
    public void readField(ValueReader reader, short fieldID) {
        switch (fieldID) {
            case 10555: {
                this.priority = reader.readInt();
                break;
            }
            default: {
                super.readField(reader, fieldID);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(636102879);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // A zero priority is omitted, and countFields skips it under the same test, so the header
        // count stays in line with the fields written.
        if (this.priority != 0) {
            writer.writeShort((short) 10555);
            writer.writeInt(this.priority);
        }
    }

    @Override
    public Widget newInstance() {
        return SelectorItem.create();
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Follows the same rule as the other specs: priority 160000 adds 10000, and priority 3
        // adds 3.
        size += MathUtil.absInt(this.priority) > 100000 ? this.priority >> 4 : this.priority;
        return size += super.computeSize();
    }

    @Override
    public int countFields() {
        int num = super.countFields();
        if (this.priority != 0) {
            ++num;
        }
        return num;
    }
}
