/*
 * Serializable style for a SliderWidget with three extra fields: a value, a name from which the
 * widget can re-read its value, and an orientation. init sets the defaults that writeFields and
 * countFields skip, and readField maps tags back to fields, passing unknown tags to the base
 * class. copyTo hands all three fields to the widget created by newInstance.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.ComponentStyle;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class SliderStyle extends ComponentStyle {
    public int typeId = -47863478;
    public float value;
    public int orientation;
    public String valueName;

    public static SliderStyle create() {
        return new SliderStyle().init();
    }

    public final SliderStyle init() {
        resetComponentStyle();
        value = 0.0f;
        valueName = null;
        orientation = 0;
        return this;
    }

    @Override
    public void copyTo(Widget widget, ComponentTemplate style) {
        super.copyTo(widget, style);
        // Both casts throw ClassCastException unless the style is a SliderStyle and the widget a
        // SliderWidget, as newInstance produces.
        SliderStyle ss = (SliderStyle) style;
        SliderWidget sw = (SliderWidget) widget;
        sw.value = ss.value;
        sw.valueName = ss.valueName;
        sw.orientation = ss.orientation;
    }

    @Override
    public void readField(ValueReader reader, short shortValue) {
        switch (shortValue) {
            case -5729:
                this.orientation = reader.readInt();
                break;
            case 16935:
                this.value = reader.readFloat();
                break;
            case 26414:
                this.valueName = reader.readString();
                break;
            default:
                super.readField(reader, shortValue);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1406902231);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.value != 0.0f) {
            writer.writeShort((short) 16935);
            writer.writeFloat(this.value);
        }
        // valueName is written only when StringUtil.areEqual reports that it differs from null,
        // matching its null default.
        if (!StringUtil.areEqual(this.valueName, null)) {
            writer.writeShort((short) 26414);
            writer.writeString(this.valueName);
        }
        if (this.orientation != 0) {
            writer.writeShort((short) -5729);
            writer.writeInt(this.orientation);
        }
    }

    @Override
    public Widget newInstance() {
        return SliderWidget.create();
    }

    @Override
    public int computeSize() {
        // The cast truncates, so a value in the range 0 to 1 adds 0 unless it is exactly 1.
        // orientation follows the shift rule used for the other int fields: 1 adds 1 and 300000
        // adds 18750.
        int result = 0 + ((int) this.value);
        if (MathUtil.absInt(this.orientation) > 100000) {
            result += this.orientation >> 4;
        } else {
            result += this.orientation;
        }
        return result + super.computeSize();
    }

    @Override
    public int countFields() {
        int result = super.countFields();
        if (this.value != 0.0f) {
            result++;
        }
        if (!StringUtil.areEqual(this.valueName, null)) {
            result++;
        }
        // The final check returns directly, giving the same count as incrementing, and it must use
        // the same test as the orientation write.
        if (this.orientation != 0) {
            return result + 1;
        }
        return result;
    }
}
