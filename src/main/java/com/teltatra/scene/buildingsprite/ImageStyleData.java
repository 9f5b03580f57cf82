/*
 * Serializable template for ImageStyle that carries alignMode. readField loads it under its key,
 * writeFields writes it only when non-zero, countFields counts it on the same condition, and
 * copyTo hands it to the ImageStyle that newInstance creates.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.ui.widget.ContainerTemplate;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

public class ImageStyleData extends ContainerTemplate {
    public int alignMode;
    public int typeTag = -47863478;

    public static ImageStyleData create() {
        ImageStyleData imageStyleData = new ImageStyleData();
        imageStyleData.initialize();
        return imageStyleData;
    }

    public final ImageStyleData initialize() {
        this.initContainerTemplate();
        // Zero is the default that writeFields omits, so a stream without the key leaves alignMode
        // at 0.
        this.alignMode = 0;
        return this;
    }

    @Override
    public void copyTo(Widget widget, ComponentTemplate template) {
        super.copyTo(widget, template);
        // The template must be an ImageStyleData and the widget an ImageStyle, or the casts throw.
        ImageStyleData imageStyleData = (ImageStyleData)template;
        ImageStyle imageStyle = (ImageStyle) widget;
        imageStyle.alignMode = imageStyleData.alignMode;
    }

    @Override
    public void readField(ValueReader reader, short key) {
        switch(key) {
            case 8287:
                this.alignMode = reader.readInt();
                break;
            default:
                super.readField(reader, key);
        }

    }

    @Override
    public void writeHeader(DataWriter writer) {
        // A fixed type id, then the field count, then the fields.
        writer.writeInt(-1052003948);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if(this.alignMode != 0) {
            writer.writeShort((short)8287);
            writer.writeInt(this.alignMode);
        }

    }

    @Override
    public Widget newInstance() {
        return ImageStyle.create();
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Values above 100000 in magnitude are shifted right by 4 before adding: 200000 adds
        // 12500, while 50 adds 50.
        if(MathUtil.absInt(this.alignMode) > 100000) {
            size += this.alignMode >> 4;
        } else {
            size += this.alignMode;
        }

        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        // Same condition as writeFields, so the written count equals the fields written.
        if(this.alignMode != 0) {
            ++count;
        }

        return count;
    }
}
