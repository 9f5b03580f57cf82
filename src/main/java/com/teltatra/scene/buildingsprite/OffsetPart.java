/*
 * Serialized template for a DamageWidget, holding a frame number and an x/y offset. readField
 * fills the three values from tagged entries, and writeFields emits only the non-zero ones.
 * countFields counts under the same tests, and copyTo moves all three onto the widget that
 * newInstance creates.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.ui.widget.PanelSpec;
import com.teltatra.engine.ui.widget.Widget;

public class OffsetPart
extends PanelSpec {
    public int frame;
    public float offsetX;
    public float offsetY;
    public int color = -47863478;

    public static OffsetPart create() {
        return new OffsetPart().init();
    }

    public final OffsetPart init() {
        this.initSpec();
        this.frame = 0;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        return this;
    }

    @Override
    public void copyTo(Widget target, ComponentTemplate source) {
        super.copyTo(target, source);
        OffsetPart that = (OffsetPart)source;
        // The casts require source to be an OffsetPart and target a DamageWidget.
        DamageWidget widget = (DamageWidget)target;
        widget.frame = that.frame;
        widget.offsetX = that.offsetX;
        widget.offsetY = that.offsetY;
    }

    @Override
    public void readField(ValueReader reader, short fieldID) {
        switch (fieldID) {
            case -5729: {
                this.frame = reader.readInt();
                break;
            }
            case -29017: {
                this.offsetX = reader.readFloat();
                break;
            }
            case -14873: {
                this.offsetY = reader.readFloat();
                break;
            }
            default: {
                super.readField(reader, fieldID);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(2146992393);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.frame != 0) {
            writer.writeShort((short) -5729);
            writer.writeInt(this.frame);
        }
        // The test is exact float inequality, so any non-zero offset is written, however small,
        // while both 0.0f and -0.0f are skipped.
        if (this.offsetX != 0.0f) {
            writer.writeShort((short) -29017);
            writer.writeFloat(this.offsetX);
        }
        if (this.offsetY != 0.0f) {
            writer.writeShort((short) -14873);
            writer.writeFloat(this.offsetY);
        }
    }

    @Override
    public Widget newInstance() {
        return DamageWidget.create();
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Offsets are truncated toward zero before being added: frame 3, offsetX 2.7 and offsetY
        // -1.5 give 3 + 2 - 1 = 4. A frame above 100000 in magnitude is shifted right by 4 first.
        size += (MathUtil.absInt(this.frame) > 100000 ? this.frame >> 4 : this.frame) + (int)this.offsetX + (int)this.offsetY;
        return size += super.computeSize();
    }

    @Override
    public int countFields() {
        int num = super.countFields();
        if (this.frame != 0) {
            ++num;
        }
        if (this.offsetX != 0.0f) {
            ++num;
        }
        if (this.offsetY != 0.0f) {
            ++num;
        }
        return num;
    }
}
