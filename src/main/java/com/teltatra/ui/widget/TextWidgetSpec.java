/*
 * Serializable template for TextWidget holding its text, colors, font, padding, blink settings,
 * length limit and the keys used for the widget's asynchronous request. initTextWidgetSpec sets
 * the defaults. writeFields writes a field, as a short key followed by its value, only when it
 * differs from that default, and readField maps the same keys back, so a spec read into a freshly
 * initialized instance regains the omitted values. copyTo, called on a widget from newInstance,
 * turns defaults into concrete widget values and looks up strings for resource ids.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TextWidgetSpec extends ComponentStyle {

    public int textColor;
    public String text;
    public int textResId;
    public boolean wrap;
    public int backgroundColor;
    public int fontId;
    public int pixelSize;
    public float padding;
    public String separator;
    public int alignment;
    public int lineSpacing;
    public int maxLines;
    public float blinkPeriod;
    public int maxLength;
    public String bundleKey;
    public String iconKey;
    public int iconResId;
    public String fallbackKey;
    public int fallbackResId;
    public int horizontalTextAlign;
    public int verticalTextAlign;
    public String[] extras;
    public int marker = -47863478;

    public static TextWidgetSpec newTextWidgetSpec() {
        return new TextWidgetSpec().initTextWidgetSpec();
    }

    /**
     * Every default set here is also the skip condition in writeFields and countFields; changing
     * one without the other two breaks round-tripping or the header count.
     */
    public final TextWidgetSpec initTextWidgetSpec() {
        resetComponentStyle();
        // -1 means unset; copyTo turns any negative color into 16777215.
        this.textColor = -1;
        this.text = "";
        this.wrap = false;
        this.backgroundColor = -1;
        this.fontId = 0;
        // -1 makes setFontSize use the font's default size.
        this.pixelSize = -1;
        this.padding = 0.0f;
        this.verticalTextAlign = 0;
        this.horizontalTextAlign = 0;
        // The separator defaults to a pipe; TextWidget.update treats an empty separator as
        // blinking disabled.
        this.separator = "|";
        this.alignment = 0;
        this.lineSpacing = 0;
        this.maxLines = 0;
        this.blinkPeriod = 0.0f;
        // -1 disables truncation in TextWidget.update.
        this.maxLength = -1;
        // A resource id of -1 means no lookup; copyTo consults an id only when the matching string
        // is empty.
        this.textResId = -1;
        this.bundleKey = "";
        this.iconKey = "";
        this.iconResId = -1;
        this.fallbackKey = "";
        this.fallbackResId = -1;
        // null extras are neither written nor counted.
        this.extras = null;
        return this;
    }

    @Override
    public void copyTo(Widget widget, ComponentTemplate componentTemplate) {
        // Parent fields are copied first; the casts assume a TextWidget from newInstance and a
        // TextWidgetSpec template.
        super.copyTo(widget, componentTemplate);
        TextWidgetSpec textWidgetSpec = (TextWidgetSpec) componentTemplate;
        TextWidget textWidget = (TextWidget) widget;
        // A negative background, like the -1 default, becomes 16777215.
        textWidget.backgroundColor = textWidgetSpec.backgroundColor < 0 ? 16777215 : textWidgetSpec.backgroundColor;
        // A fontId of 0 is replaced with a fixed font id before sizing, so setFontSize never
        // receives 0.
        textWidget.fontId = textWidgetSpec.fontId == 0 ? -1468160340 : textWidgetSpec.fontId;
        // A pixelSize of -1 yields the font's default size and scale 1.
        textWidget.setFontSize(textWidget.fontId, textWidgetSpec.pixelSize);
        // Same rule as the background with the test reversed: any negative text color becomes
        // 16777215.
        textWidget.textColor = textWidgetSpec.textColor >= 0 ? textWidgetSpec.textColor : 16777215;
        textWidget.wrap = textWidgetSpec.wrap;
        // The spec padding is multiplied by ConfigValues.uiScale: padding 4 at uiScale 2 gives 8.
        textWidget.padding = textWidgetSpec.padding * ConfigValues.uiScale;
        textWidget.separator = textWidgetSpec.separator;
        textWidget.blinkPeriod = textWidgetSpec.blinkPeriod;
        textWidget.alignment = textWidgetSpec.alignment;
        textWidget.lineSpacing = textWidgetSpec.lineSpacing;
        textWidget.maxLines = textWidgetSpec.maxLines;
        textWidget.bundleKey = textWidgetSpec.bundleKey;
        textWidget.maxLength = textWidgetSpec.maxLength;
        textWidget.horizontalTextAlign = textWidgetSpec.horizontalTextAlign;
        textWidget.verticalTextAlign = textWidgetSpec.verticalTextAlign;
        // The widget gets the same array reference, not a copy, so changes made through one are
        // seen by the other.
        textWidget.extras = textWidgetSpec.extras;
        // A literal string wins over textResId; if both are unset, the widget keeps whatever text
        // it already had.
        if (!StringUtils.isNullOrEmpty(textWidgetSpec.text)) {
            textWidget.text = textWidgetSpec.text;
        } else if (textWidgetSpec.textResId != -1) {
            textWidget.text = StringTableAccess.lookupString(textWidgetSpec.textResId);
        }
        // textResId is copied even when the literal text was used.
        textWidget.textResId = textWidgetSpec.textResId;
        // iconKey and fallbackKey follow the same literal-then-resource order and are left
        // unchanged when neither is set.
        if (!StringUtils.isNullOrEmpty(textWidgetSpec.iconKey)) {
            textWidget.iconKey = textWidgetSpec.iconKey;
        } else if (textWidgetSpec.iconResId != -1) {
            textWidget.iconKey = StringTableAccess.lookupString(textWidgetSpec.iconResId);
        }
        if (!StringUtils.isNullOrEmpty(textWidgetSpec.fallbackKey)) {
            textWidget.fallbackKey = textWidgetSpec.fallbackKey;
        } else if (textWidgetSpec.fallbackResId != -1) {
            textWidget.fallbackKey = StringTableAccess.lookupString(textWidgetSpec.fallbackResId);
        }
    }

    @Override
    public Widget newInstance() {
        return TextWidget.newTextWidget();
    }

    @Override
    public void readField(ValueReader valueReader, short i) {
        // Each key pairs with the one written for the same field in writeFields, and the reader
        // call must match the writer's type: int, float, boolean, string or string array.
        switch (i) {
            case (short) 28038:
                this.textColor = valueReader.readInt();
                return;
            case (short) -27696:
                this.text = valueReader.readString();
                return;
            case (short) 29675:
                this.wrap = valueReader.readBoolean();
                return;
            case (short) 23662:
                this.backgroundColor = valueReader.readInt();
                return;
            case (short) 10555:
                this.fontId = valueReader.readInt();
                return;
            case (short) -5290:
                // pixelSize is an int here, while TextWidget stores it as a float.
                this.pixelSize = valueReader.readInt();
                return;
            case (short) 540:
                this.padding = valueReader.readFloat();
                return;
            case (short) -8278:
                this.verticalTextAlign = valueReader.readInt();
                return;
            case (short) 27989:
                this.horizontalTextAlign = valueReader.readInt();
                return;
            case (short) 27029:
                this.separator = valueReader.readString();
                return;
            case (short) -6849:
                this.alignment = valueReader.readInt();
                return;
            case (short) 24274:
                this.lineSpacing = valueReader.readInt();
                return;
            case (short) -16452:
                this.maxLines = valueReader.readInt();
                return;
            case (short) 10205:
                this.blinkPeriod = valueReader.readFloat();
                return;
            case (short) -7467:
                this.maxLength = valueReader.readInt();
                return;
            case (short) -14190:
                this.textResId = valueReader.readInt();
                return;
            case (short) 22194:
                this.bundleKey = valueReader.readString();
                return;
            case (short) -28841:
                this.iconKey = valueReader.readString();
                return;
            case (short) 27999:
                this.iconResId = valueReader.readInt();
                return;
            case (short) 23841:
                this.fallbackKey = valueReader.readString();
                return;
            case (short) 26485:
                this.fallbackResId = valueReader.readInt();
                return;
            case (short) -19164:
                // The array read here replaces extras as a whole.
                this.extras = valueReader.readStringArray();
                return;
            // Unknown keys fall through to ComponentStyle.
            default:
                super.readField(valueReader, i);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter dataWriter) {
        // The header is a constant int, then the field count, then the fields; the count must
        // equal what writeFields actually emits.
        dataWriter.writeInt(923142823);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    @Override
    public void writeFields(DataWriter dataWriter) {
        // Parent fields go first, so a reader sees them before this class's keys.
        super.writeFields(dataWriter);
        if (this.textColor != -1) {
            dataWriter.writeShort((short) 28038);
            dataWriter.writeInt(this.textColor);
        }
        // String fields are skipped when StringUtils.equalsString reports them equal to their
        // default.
        if (!StringUtils.equalsString(this.text, "")) {
            dataWriter.writeShort((short) -27696);
            dataWriter.writeString(this.text);
        }
        // Only true is written, since false is the default.
        if (this.wrap) {
            dataWriter.writeShort((short) 29675);
            dataWriter.writeBoolean(this.wrap);
        }
        if (this.backgroundColor != -1) {
            dataWriter.writeShort((short) 23662);
            dataWriter.writeInt(this.backgroundColor);
        }
        if (this.fontId != 0) {
            dataWriter.writeShort((short) 10555);
            dataWriter.writeInt(this.fontId);
        }
        if (this.pixelSize != -1) {
            dataWriter.writeShort((short) -5290);
            dataWriter.writeInt(this.pixelSize);
        }
        // Float fields are compared exactly against 0.0f, so any tiny non-zero padding is written.
        if (this.padding != 0.0f) {
            dataWriter.writeShort((short) 540);
            dataWriter.writeFloat(this.padding);
        }
        if (this.verticalTextAlign != 0) {
            dataWriter.writeShort((short) -8278);
            dataWriter.writeInt(this.verticalTextAlign);
        }
        if (this.horizontalTextAlign != 0) {
            dataWriter.writeShort((short) 27989);
            dataWriter.writeInt(this.horizontalTextAlign);
        }
        // The separator is written only when it differs from the pipe default, which includes an
        // empty separator.
        if (!StringUtils.equalsString(this.separator, "|")) {
            dataWriter.writeShort((short) 27029);
            dataWriter.writeString(this.separator);
        }
        if (this.alignment != 0) {
            dataWriter.writeShort((short) -6849);
            dataWriter.writeInt(this.alignment);
        }
        if (this.lineSpacing != 0) {
            dataWriter.writeShort((short) 24274);
            dataWriter.writeInt(this.lineSpacing);
        }
        if (this.maxLines != 0) {
            dataWriter.writeShort((short) -16452);
            dataWriter.writeInt(this.maxLines);
        }
        if (this.blinkPeriod != 0.0f) {
            dataWriter.writeShort((short) 10205);
            dataWriter.writeFloat(this.blinkPeriod);
        }
        if (this.maxLength != -1) {
            dataWriter.writeShort((short) -7467);
            dataWriter.writeInt(this.maxLength);
        }
        if (this.textResId != -1) {
            dataWriter.writeShort((short) -14190);
            dataWriter.writeInt(this.textResId);
        }
        if (!StringUtils.equalsString(this.bundleKey, "")) {
            dataWriter.writeShort((short) 22194);
            dataWriter.writeString(this.bundleKey);
        }
        if (!StringUtils.equalsString(this.iconKey, "")) {
            dataWriter.writeShort((short) -28841);
            dataWriter.writeString(this.iconKey);
        }
        if (this.iconResId != -1) {
            dataWriter.writeShort((short) 27999);
            dataWriter.writeInt(this.iconResId);
        }
        if (!StringUtils.equalsString(this.fallbackKey, "")) {
            dataWriter.writeShort((short) 23841);
            dataWriter.writeString(this.fallbackKey);
        }
        if (this.fallbackResId != -1) {
            dataWriter.writeShort((short) 26485);
            dataWriter.writeInt(this.fallbackResId);
        }
        // extras is written as a whole array whenever it is non-null, even if it is empty.
        if (this.extras != null) {
            dataWriter.writeShort((short) -19164);
            dataWriter.writeStringArray(this.extras);
        }
    }

    // Sum of the numeric field values; large int magnitudes are shifted down by 4 bits.
    @Override
    public int computeSize() {
        int i;
        int i2 = 0;
        // i and i2 take turns as the running total; each int field adds its value, or value >> 4
        // when its magnitude is above 100000.
        if (MathUtil.absInt(this.textColor) > 100000) {
            // Example: a textColor of 16777215 contributes 16777215 >> 4 = 1048575.
            i = 0 + (this.textColor >> 4);
        } else {
            i = 0 + this.textColor;
        }
        if (MathUtil.absInt(this.backgroundColor) > 100000) {
            i += this.backgroundColor >> 4;
        } else {
            i += this.backgroundColor;
        }
        if (MathUtil.absInt(this.fontId) > 100000) {
            i += this.fontId >> 4;
        } else {
            i += this.fontId;
        }
        if (MathUtil.absInt(this.pixelSize) > 100000) {
            i += this.pixelSize >> 4;
        } else {
            i += this.pixelSize;
        }
        // padding and blinkPeriod are truncated to int and added without the magnitude check; a
        // padding of 2.7 adds 2.
        i = (i + ((int) this.padding)) + (MathUtil.absInt(this.verticalTextAlign) > 100000 ? this.verticalTextAlign >> 4 : this.verticalTextAlign);
        if (MathUtil.absInt(this.horizontalTextAlign) > 100000) {
            i2 = i + (this.horizontalTextAlign >> 4);
        } else {
            i2 = i + this.horizontalTextAlign;
        }
        i = i2 + (MathUtil.absInt(this.alignment) > 100000 ? this.alignment >> 4 : this.alignment);
        if (MathUtil.absInt(this.lineSpacing) > 100000) {
            i2 = i + (this.lineSpacing >> 4);
        } else {
            i2 = i + this.lineSpacing;
        }
        i = i2 + (MathUtil.absInt(this.maxLines) > 100000 ? this.maxLines >> 4 : this.maxLines);
        i2 = i + ((int) this.blinkPeriod);
        if (MathUtil.absInt(this.maxLength) > 100000) {
            i = i2 + (this.maxLength >> 4);
        } else {
            i = i2 + this.maxLength;
        }
        if (MathUtil.absInt(this.textResId) > 100000) {
            i2 = i + (this.textResId >> 4);
        } else {
            i2 = i + this.textResId;
        }
        if (MathUtil.absInt(this.iconResId) > 100000) {
            i = i2 + (this.iconResId >> 4);
        } else {
            i = i2 + this.iconResId;
        }
        if (MathUtil.absInt(this.fallbackResId) > 100000) {
            i2 = i + (this.fallbackResId >> 4);
        } else {
            i2 = i + this.fallbackResId;
        }
        // With every default in place, the numeric sum is -7 (seven fields at -1) before the
        // parent's size; strings, wrap and extras never contribute.
        return i2 + super.computeSize();
    }

    @Override
    public int countFields() {
        // Each test mirrors the write condition for the same field in writeFields, so the header
        // count matches the fields emitted.
        int countFields = super.countFields();
        if (this.textColor != -1) {
            countFields++;
        }
        if (!StringUtils.equalsString(this.text, "")) {
            countFields++;
        }
        if (this.wrap) {
            countFields++;
        }
        if (this.backgroundColor != -1) {
            countFields++;
        }
        if (this.fontId != 0) {
            countFields++;
        }
        if (this.pixelSize != -1) {
            countFields++;
        }
        if (this.padding != 0.0f) {
            countFields++;
        }
        if (this.verticalTextAlign != 0) {
            countFields++;
        }
        if (this.horizontalTextAlign != 0) {
            countFields++;
        }
        if (!StringUtils.equalsString(this.separator, "|")) {
            countFields++;
        }
        if (this.alignment != 0) {
            countFields++;
        }
        if (this.lineSpacing != 0) {
            countFields++;
        }
        if (this.maxLines != 0) {
            countFields++;
        }
        if (this.blinkPeriod != 0.0f) {
            countFields++;
        }
        if (this.maxLength != -1) {
            countFields++;
        }
        if (this.textResId != -1) {
            countFields++;
        }
        if (!StringUtils.equalsString(this.bundleKey, "")) {
            countFields++;
        }
        if (!StringUtils.equalsString(this.iconKey, "")) {
            countFields++;
        }
        if (this.iconResId != -1) {
            countFields++;
        }
        if (!StringUtils.equalsString(this.fallbackKey, "")) {
            countFields++;
        }
        if (this.fallbackResId != -1) {
            countFields++;
        }
        // extras counts when it is non-null, even as an empty array.
        return this.extras != null ? countFields + 1 : countFields;
    }
}
