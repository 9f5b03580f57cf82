/*
 * Panel style with two extra serialized fields: a scale defaulting to 5.0 and a flag defaulting to
 * false. Like the other styles, it writes a type tag, a field count, then only the non-default
 * fields, and countFields uses the same tests as writeFields.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.PanelSpec;

public class ScaleStyle extends PanelSpec {
    public int typeId = -47863478;
    public float scale;
    public boolean enabled;

    public static ScaleStyle create() {
        return new ScaleStyle().init();
    }

    public final ScaleStyle init() {
        resetPanelSpec();
        enabled = false;
        scale = 5.0f;
        return this;
    }

    @Override
    public void readField(ValueReader reader, short shortValue) {
        switch (shortValue) {
            case -12791:
                this.enabled = reader.readBoolean();
                break;
            case 32721:
                this.scale = reader.readFloat();
                break;
            default:
                super.readField(reader, shortValue);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-82283392);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // enabled is written only when true, so reading it back into a fresh instance restores
        // false by omission.
        if (this.enabled) {
            writer.writeShort((short) -12791);
            writer.writeBoolean(this.enabled);
        }
        if (this.scale != 5.0f) {
            writer.writeShort((short) 32721);
            writer.writeFloat(this.scale);
        }
    }

    @Override
    public int computeSize() {
        // The cast truncates toward zero: scale 5.0 adds 5, 2.9 adds 2 and -2.9 adds -2.
        return 0 + (int) this.scale + super.computeSize();
    }

    @Override
    public int countFields() {
        int result = super.countFields();
        if (this.enabled) {
            result++;
        }
        if (this.scale != 5.0f) {
            return result + 1;
        }
        return result;
    }
}
