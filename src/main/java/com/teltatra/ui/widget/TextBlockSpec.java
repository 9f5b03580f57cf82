/*
 * Serialisable text settings that newInstance turns into a UILabelStyle. readField loads the
 * tagged values, and writeHeader emits a type marker, the field count and only the fields that
 * differ from the defaults set in initTextBlockSpec. copyTo maps each field onto the label and
 * substitutes fallback values when the color, font or size is unset. countFields tests the same
 * conditions as writeFields, so the count written in the header matches the fields that follow it.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.ValueReader;
import com.teltatra.layout.IdGenerator;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TextBlockSpec
        extends ComponentStyle {
    /**
     * -1 means no string-table entry.
     */
    public int stringId;
    public String text;
    public boolean bold;
    public String hint;
    public int color;
    public int fontId;
    public int fontSize;
    public int gravity;
    public int typeTag = -47863478;
    /**
     * copyTo stores this value in the label's outlineColor.
     */
    public int maxLines;

    public static TextBlockSpec create() {
        return new TextBlockSpec().initTextBlockSpec();
    }

    @Override
    public void copyTo(Widget target, ComponentTemplate source) {
        super.copyTo(target, source);
        TextBlockSpec def = (TextBlockSpec) source;
        UILabelStyle label = (UILabelStyle) target;
        // A negative color, such as the default -1, is replaced by 16777215 before it is stored in
        // textGravity.
        label.textGravity = def.color < 0 ? 16777215 : def.color;
        label.hint = def.hint;
        // fontId 0, the default, is replaced by a fixed font id.
        label.fontId = def.fontId == 0 ? -1468160340 : def.fontId;
        // A negative fontSize takes IdGenerator.nextId instead; setFontSize runs afterwards, so it
        // always receives the value after this fallback.
        label.textWidth = def.fontSize < 0 ? (float) IdGenerator.nextId : def.fontSize;
        label.setFontSize(label.fontId, (int) label.textWidth);
        label.outlineColor = def.maxLines;
        label.shadowColor = def.gravity;
        // Literal text wins over a string-table lookup; with empty text and stringId -1, the
        // label's text is left unchanged.
        if (!StringUtils.isEmpty(def.text)) {
            label.text = def.text;
        } else if (def.stringId != -1) {
            label.text = StringTableAccess.lookupString(def.stringId);
        }
        label.localized = def.bold;
        // The label's maxLines receives stringId, which is -1 when unset.
        label.maxLines = def.stringId;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Dispatching on the tag makes the read independent of write order, since writeFields
        // emits fields in a different order.
        switch (fieldId) {
            case -27840: {
                this.text = reader.readString();
                break;
            }
            case -13275: {
                this.bold = reader.readBoolean();
                break;
            }
            case -8278: {
                this.gravity = reader.readInt();
                break;
            }
            case -5290: {
                this.fontSize = reader.readInt();
                break;
            }
            case -5227: {
                this.stringId = reader.readInt();
                break;
            }
            case -4838: {
                this.hint = reader.readString();
                break;
            }
            case 23662: {
                this.color = reader.readInt();
                break;
            }
            case 10555: {
                this.fontId = reader.readInt();
                break;
            }
            case 27989: {
                this.maxLines = reader.readInt();
                break;
            }
            default: {
                super.readField(reader, fieldId);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter out) {
        // Marker, then the field count, then the tagged fields.
        out.writeInt(-1305491827);
        out.writeInt(this.countFields());
        this.writeFields(out);
    }

    public final TextBlockSpec initTextBlockSpec() {
        this.resetComponentStyle();
        this.stringId = -1;
        // Empty strings, -1 and 0 are the defaults that writeFields leaves out.
        this.text = "";
        this.bold = false;
        this.hint = "";
        this.color = -1;
        this.fontId = 0;
        this.fontSize = -1;
        this.gravity = 0;
        this.maxLines = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter out) {
        super.writeFields(out);
        // Each condition here must match the one in countFields.
        if (this.stringId != -1) {
            out.writeShort((short) -5227);
            out.writeInt(this.stringId);
        }
        if (!StringUtils.areEqual(this.text, "")) {
            out.writeShort((short) -27840);
            out.writeString(this.text);
        }
        if (this.bold) {
            out.writeShort((short) -13275);
            out.writeBoolean(this.bold);
        }
        if (!StringUtils.areEqual(this.hint, "")) {
            out.writeShort((short) -4838);
            out.writeString(this.hint);
        }
        if (this.color != -1) {
            out.writeShort((short) 23662);
            out.writeInt(this.color);
        }
        if (this.fontId != 0) {
            out.writeShort((short) 10555);
            out.writeInt(this.fontId);
        }
        if (this.fontSize != -1) {
            out.writeShort((short) -5290);
            out.writeInt(this.fontSize);
        }
        if (this.gravity != 0) {
            out.writeShort((short) -8278);
            out.writeInt(this.gravity);
        }
        if (this.maxLines != 0) {
            out.writeShort((short) 27989);
            out.writeInt(this.maxLines);
        }
    }

    @Override
    public Widget newInstance() {
        return UILabelStyle.createLabelStyle();
    }

    @Override
    public int computeSize() {
        // Values above 100000 in magnitude are added scaled down by 16
        int packedSize = 0;
        // With the defaults, stringId, color and fontSize each add -1 and the other three add 0,
        // giving -3. A color of 16777215 would add 1048575.
        if (MathUtil.absInt(this.stringId) > 100000) {
            packedSize += this.stringId >> 4;
        } else {
            packedSize += this.stringId;
        }
        if (MathUtil.absInt(this.color) > 100000) {
            packedSize += this.color >> 4;
        } else {
            packedSize += this.color;
        }
        if (MathUtil.absInt(this.fontId) > 100000) {
            packedSize += this.fontId >> 4;
        } else {
            packedSize += this.fontId;
        }
        if (MathUtil.absInt(this.fontSize) > 100000) {
            packedSize += this.fontSize >> 4;
        } else {
            packedSize += this.fontSize;
        }
        if (MathUtil.absInt(this.gravity) > 100000) {
            packedSize += this.gravity >> 4;
        } else {
            packedSize += this.gravity;
        }
        if (MathUtil.absInt(this.maxLines) > 100000) {
            packedSize += this.maxLines >> 4;
        } else {
            packedSize += this.maxLines;
        }
        return packedSize + super.computeSize();
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        // Same tests as writeFields, in the same field set.
        if (this.stringId != -1) {
            ++fieldCount;
        }
        if (!StringUtils.areEqual(this.text, "")) {
            ++fieldCount;
        }
        if (this.bold) {
            ++fieldCount;
        }
        if (!StringUtils.areEqual(this.hint, "")) {
            ++fieldCount;
        }
        if (this.color != -1) {
            ++fieldCount;
        }
        if (this.fontId != 0) {
            ++fieldCount;
        }
        if (this.fontSize != -1) {
            ++fieldCount;
        }
        if (this.gravity != 0) {
            ++fieldCount;
        }
        if (this.maxLines != 0) {
            ++fieldCount;
        }
        return fieldCount;
    }
}
