/*
 * Serializable style for a ToggleWidget, covering on and off sprite indices or names, an on flag,
 * a state name, on and off image paths, and an array of strings. init sets the defaults, and
 * writeFields writes each field only when it differs from that default. countFields applies the
 * same tests so the header count matches. readField maps tags back to fields and passes unknown
 * tags to the base class, and copyTo hands every field to the widget built by newInstance.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.ui.widget.PanelSpec;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class ToggleStyle extends PanelSpec {
    public int typeId = -47863478;
    public int offIndex;
    public int onIndex;
    public boolean on;
    public String stateName;
    public String onName;
    public String offName;
    public String onImagePath;
    public String offImagePath;
    public String[] frames;

    public static ToggleStyle create() {
        return new ToggleStyle().init();
    }

    /**
     * Three strings default to the empty string and two to null. The write and count tests compare
     * each one against its own default, so changing a default here means changing both tests.
     */
    public final ToggleStyle init() {
        resetPanelSpec();
        onIndex = 0;
        onName = null;
        offIndex = 0;
        offName = null;
        on = false;
        stateName = "";
        onImagePath = "";
        offImagePath = "";
        frames = null;
        return this;
    }

    @Override
    public void copyTo(Widget widget, ComponentTemplate style) {
        super.copyTo(widget, style);
        ToggleStyle toggleStyle = (ToggleStyle) style;
        ToggleWidget ts = (ToggleWidget) widget;
        ts.onIndex = toggleStyle.onIndex;
        ts.onName = toggleStyle.onName;
        ts.offIndex = toggleStyle.offIndex;
        ts.offName = toggleStyle.offName;
        ts.on = toggleStyle.on;
        ts.stateName = toggleStyle.stateName;
        ts.onImagePath = toggleStyle.onImagePath;
        ts.offImagePath = toggleStyle.offImagePath;
        // The frames array is assigned by reference, so the style and every widget it is copied to
        // share one array.
        ts.frames = toggleStyle.frames;
    }

    @Override
    public void readField(ValueReader reader, short shortValue) {
        // Tags are matched in a switch, so their order here need not follow the write order in
        // writeFields.
        switch (shortValue) {
            case -22892:
                this.stateName = reader.readString();
                break;
            case -19491:
                this.offIndex = reader.readInt();
                break;
            case -19164:
                // frames is read as a whole string array and written the same way; null means the
                // field is absent.
                this.frames = reader.readStringArray();
                break;
            case -18915:
                this.onIndex = reader.readInt();
                break;
            case -11999:
                this.onName = reader.readString();
                break;
            case -11869:
                this.offName = reader.readString();
                break;
            case -9526:
                this.onImagePath = reader.readString();
                break;
            case -7775:
                this.on = reader.readBoolean();
                break;
            case 31274:
                this.offImagePath = reader.readString();
                break;
            default:
                super.readField(reader, shortValue);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-2098900197);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.onIndex != 0) {
            writer.writeShort((short) -18915);
            writer.writeInt(this.onIndex);
        }
        if (!StringUtil.areEqual(this.onName, null)) {
            writer.writeShort((short) -11999);
            writer.writeString(this.onName);
        }
        if (this.offIndex != 0) {
            writer.writeShort((short) -19491);
            writer.writeInt(this.offIndex);
        }
        if (!StringUtil.areEqual(this.offName, null)) {
            writer.writeShort((short) -11869);
            writer.writeString(this.offName);
        }
        if (this.on) {
            writer.writeShort((short) -7775);
            writer.writeBoolean(this.on);
        }
        // Empty strings are not written, so an empty stateName read back into a fresh instance
        // stays empty by omission.
        if (!StringUtil.areEqual(this.stateName, "")) {
            writer.writeShort((short) -22892);
            writer.writeString(this.stateName);
        }
        if (!StringUtil.areEqual(this.onImagePath, "")) {
            writer.writeShort((short) -9526);
            writer.writeString(this.onImagePath);
        }
        if (!StringUtil.areEqual(this.offImagePath, "")) {
            writer.writeShort((short) 31274);
            writer.writeString(this.offImagePath);
        }
        // A non-null frames is written even when it is empty, because only null is skipped.
        if (this.frames != null) {
            writer.writeShort((short) -19164);
            writer.writeStringArray(this.frames);
        }
    }

    @Override
    public Widget newInstance() {
        return ToggleWidget.create();
    }

    @Override
    public int computeSize() {
        // Only the two int indices count toward size: onIndex 300000 adds 18750 after the shift by
        // 4, offIndex 7 adds 7, and the strings, flag and frames add nothing.
        int result = 0 + 0;
        if (MathUtil.absInt(this.onIndex) > 100000) {
            result += this.onIndex >> 4;
        } else {
            result += this.onIndex;
        }
        if (MathUtil.absInt(this.offIndex) > 100000) {
            result += this.offIndex >> 4;
        } else {
            result += this.offIndex;
        }
        return result + super.computeSize();
    }

    @Override
    public int countFields() {
        int result = super.countFields();
        if (this.onIndex != 0) {
            result++;
        }
        if (!StringUtil.areEqual(this.onName, null)) {
            result++;
        }
        if (this.offIndex != 0) {
            result++;
        }
        if (!StringUtil.areEqual(this.offName, null)) {
            result++;
        }
        if (this.on) {
            result++;
        }
        // This block must stay in step with writeFields: there are nine optional fields, and each
        // is counted under the same test used to write it.
        if (!StringUtil.areEqual(this.stateName, "")) {
            result++;
        }
        if (!StringUtil.areEqual(this.onImagePath, "")) {
            result++;
        }
        if (!StringUtil.areEqual(this.offImagePath, "")) {
            result++;
        }
        if (this.frames != null) {
            return result + 1;
        }
        return result;
    }
}
