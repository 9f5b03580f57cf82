/*
 * Serializable template for ToggleButtonStyle holding the selected flag and the on and off group
 * names. readField, writeFields and countFields agree on keys and defaults, so false and empty
 * names are never written and a reader keeps initialize's values. copyTo passes all three to the
 * style that newInstance creates.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.ButtonStyleTemplate;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ToggleStyleData extends ButtonStyleTemplate {
    public boolean selected;
    public String onGroupName;
    public String offGroupName;
    public int typeTag = -47863478;

    public static ToggleStyleData create() {
        ToggleStyleData data = new ToggleStyleData();
        data.initialize();
        return data;
    }

    public final ToggleStyleData initialize() {
        this.initButtonTemplate();
        this.selected = false;
        // Empty names are the defaults; they also send ToggleButtonStyle.draw down the normal
        // button path.
        this.onGroupName = "";
        this.offGroupName = "";
        return this;
    }

    @Override
    public void copyTo(Widget widget, ComponentTemplate template) {
        super.copyTo(widget, template);
        // The template must be a ToggleStyleData and the widget a ToggleButtonStyle, or the casts
        // throw.
        ToggleStyleData data = (ToggleStyleData)template;
        ToggleButtonStyle style = (ToggleButtonStyle)widget;
        style.selected = data.selected;
        style.offGroupName = data.offGroupName;
        style.onGroupName = data.onGroupName;
    }

    @Override
    public void readField(ValueReader reader, short key) {
        // Unknown keys fall through to the button template so inherited fields still load.
        switch(key) {
            case -12452:
                this.offGroupName = reader.readString();
                break;
            case -4486:
                this.selected = reader.readBoolean();
                break;
            case -1981:
                this.onGroupName = reader.readString();
                break;
            default:
                super.readField(reader, key);
        }

    }

    @Override
    public void writeHeader(DataWriter writer) {
        // A fixed type id, then the field count, then the fields.
        writer.writeInt(-935267154);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // Written only when true, so the stored boolean is always true and a missing key means
        // false.
        if(this.selected) {
            writer.writeShort((short)-4486);
            writer.writeBoolean(this.selected);
        }

        if(!StringUtils.areEqual(this.onGroupName, "")) {
            writer.writeShort((short)-1981);
            writer.writeString(this.onGroupName);
        }

        if(!StringUtils.areEqual(this.offGroupName, "")) {
            writer.writeShort((short)-12452);
            writer.writeString(this.offGroupName);
        }

    }

    @Override
    public Widget newInstance() {
        return ToggleButtonStyle.create();
    }

    @Override
    public int computeSize() {
        // No size of its own; the button template's size is returned.
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        // Conditions mirror writeFields so the header count matches the fields written.
        if(this.selected) {
            ++count;
        }

        if(!StringUtils.areEqual(this.onGroupName, "")) {
            ++count;
        }

        if(!StringUtils.areEqual(this.offGroupName, "")) {
            ++count;
        }

        return count;
    }
}
