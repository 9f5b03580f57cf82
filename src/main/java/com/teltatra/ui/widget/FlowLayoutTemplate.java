/*
 * Serializable template for FlowLayout that adds an optional fixed width and height to the linear
 * layout settings. Each is written only when it differs from the -1 that initTemplate uses for
 * unset. copyTo copies both onto the widget and multiplies only positive values by
 * ConfigValues.uiScale, so zero and negative values pass through unscaled.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class FlowLayoutTemplate extends LinearLayoutSpec {

    public int typeTag;
    public float fixedWidth;
    public float fixedHeight;

    public FlowLayoutTemplate() {
        super();
        // The constructor leaves both fixed sizes at 0, which countFields treats as set; create
        // runs initTemplate to put them back to -1.
        this.typeTag = -47863478;
    }

    public final FlowLayoutTemplate initTemplate() {
        this.initLinearLayoutSpec();
        this.fixedHeight = -1.0f;
        this.fixedWidth = -1.0f;

        return this;
    }

    public static FlowLayoutTemplate create() {

        FlowLayoutTemplate instance = new FlowLayoutTemplate();

        return instance.initTemplate();
    }

    @Override
    public void copyTo(Widget target, ComponentTemplate source) {
        super.copyTo(target, source);

        FlowLayoutTemplate sourceLayout = (FlowLayoutTemplate) source;
        FlowLayout targetFlow = (FlowLayout) target;

        targetFlow.fixedWidth = sourceLayout.fixedWidth;
        targetFlow.fixedHeight = sourceLayout.fixedHeight;

        if (targetFlow.fixedWidth > 0.0f) {
            // For example, with uiScale 2 a fixed width of 50 becomes 100, while the unset -1
            // stays -1.
            targetFlow.fixedWidth *= ConfigValues.uiScale;
        }

        if (targetFlow.fixedHeight > 0.0f) {
            targetFlow.fixedHeight *= ConfigValues.uiScale;
        }
    }

    @Override
    public void readField(ValueReader stream, short fieldId) {
        // Tag 2438 carries fixedHeight and tag -31145 fixedWidth, each as one float; other tags go
        // to LinearLayoutSpec.
        switch (fieldId) {
            case 2438:
                this.fixedHeight = stream.readFloat();
                break;

            case -31145:
                this.fixedWidth = stream.readFloat();
                break;

            default:
                super.readField(stream, fieldId);
        }
    }

    @Override
    public Widget newInstance() {
        return FlowLayout.create();
    }

    @Override
    public int computeSize() {
        int totalSize = super.computeSize();

        totalSize += (int) this.fixedHeight;
        totalSize += (int) this.fixedWidth;

        return totalSize;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();

        // Presence is decided by exact comparison with -1, so any other value, including 0, counts
        // and is written.
        if (this.fixedHeight != -1.0f) {
            ++fieldCount;
        }

        if (this.fixedWidth != -1.0f) {
            ++fieldCount;
        }

        return fieldCount;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);

        if (this.fixedHeight != -1.0f) {
            output.writeShort((short) 2438);
            output.writeFloat(this.fixedHeight);
        }

        if (this.fixedWidth != -1.0f) {
            output.writeShort((short) -31145);
            output.writeFloat(this.fixedWidth);
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        // Header order is this type code, the field count, and then the fields.
        output.writeInt(2135884494);
        output.writeInt(this.countFields());
        this.writeFields(output);
    }
}
