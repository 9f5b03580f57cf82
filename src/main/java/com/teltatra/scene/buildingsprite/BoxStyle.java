/*
 * Describes a badge button as a serializable style. init sets the defaults, and readField fills
 * fields from tagged values in a stream. writeHeader emits a type tag, then the field count, then
 * only the fields that differ from their defaults, and copyTo pushes the values onto the
 * BadgeButton that newInstance creates. For every field declared here, countFields and writeFields
 * apply the same test, so the header count agrees with the tagged entries written. computeSize
 * folds the four int fields into one number that is added to the base-class total.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.ButtonStyleTemplate;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class BoxStyle extends ButtonStyleTemplate {
    public int typeId = -47863478;
    public int anchor; // imageIndex
    public int padding; // textColor
    public int margin; // count
    public String label; // notificationName
    public int inset; // alignRight

    public static BoxStyle create() {
        return new BoxStyle().init();
    }

    /**
     * These defaults must match the skip tests in writeFields and countFields: a field left out on
     * write keeps its init value when read back into a fresh instance, so anchor stays -1, for
     * example.
     */
    public final BoxStyle init() {
        initButtonTemplate();
        margin = 0;
        anchor = -1;
        padding = 0;
        label = null;
        inset = 0;
        return this;
    }

    @Override
    public void copyTo(Widget widget, ComponentTemplate style) {
        super.copyTo(widget, style);
        BoxStyle bs = (BoxStyle) style;
        BadgeButton bb = (BadgeButton) widget;
        bb.count = bs.margin;
        bb.notificationName = bs.label;
        ((BadgeButton) widget).badgeImageId = bs.anchor;
        bb.textColor = bs.padding;
        bb.alignRight = bs.inset;
    }

    @Override
    public void readField(ValueReader reader, short shortValue) {
        switch (shortValue) {
            case -28857:
                this.anchor = reader.readInt();
                break;
            case -6726:
                this.label = reader.readString();
                break;
            case 1754:
                this.margin = reader.readInt();
                break;
            case 10555:
                this.padding = reader.readInt();
                break;
            case 12019:
                this.inset = reader.readInt();
                break;
            // Tags not handled here pass to the base class, so base and subclass fields share one
            // stream.
            default:
                super.readField(reader, shortValue);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(656455017);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.margin != 0) {
            writer.writeShort((short) 1754);
            writer.writeInt(this.margin);
        }
        if (this.anchor != -1) {
            writer.writeShort((short) -28857);
            writer.writeInt(this.anchor);
        }
        if (this.padding != 0) {
            writer.writeShort((short) 10555);
            writer.writeInt(this.padding);
        }
        if (!StringUtil.areEqual(this.label, null)) {
            writer.writeShort((short) -6726);
            writer.writeString(this.label);
        }
        if (this.inset != 0) {
            writer.writeShort((short) 12019);
            writer.writeInt(this.inset);
        }
    }

    @Override
    public Widget newInstance() {
        return BadgeButton.create();
    }

    @Override
    public int computeSize() {
        int result = 0;
        // A value whose magnitude exceeds 100000 is shifted right by 4, dividing by 16 and
        // rounding down. So margin 200000 adds 12500, -200000 adds -12500, and 5 adds 5; the
        // default anchor of -1 adds -1.
        if (MathUtil.absInt(this.margin) > 100000) {
            result += this.margin >> 4;
        } else {
            result += this.margin;
        }
        if (MathUtil.absInt(this.anchor) > 100000) {
            result += this.anchor >> 4;
        } else {
            result += this.anchor;
        }
        if (MathUtil.absInt(this.padding) > 100000) {
            result += this.padding >> 4;
        } else {
            result += this.padding;
        }
        if (MathUtil.absInt(this.inset) > 100000) {
            result += this.inset >> 4;
        } else {
            result += this.inset;
        }
        return result + super.computeSize();
    }

    @Override
    public int countFields() {
        int result = super.countFields();
        if (this.margin != 0) {
            result += 1;
        }
        if (this.anchor != -1) {
            result += 1;
        }
        if (this.padding != 0) {
            result += 1;
        }
        if (!StringUtil.areEqual(this.label, null)) {
            result += 1;
        }
        // The last check returns directly, which gives the same count as incrementing and falling
        // through.
        if (this.inset != 0) {
            return result + 1;
        }
        return result;
    }
}
