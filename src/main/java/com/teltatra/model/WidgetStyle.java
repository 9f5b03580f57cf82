/*
 * Carries twenty-six style settings, made up of seven strings, fourteen ints and five flags, in
 * the tagged format. populate or setDefaults assign every field after resetBase. writeHeader
 * writes the id, the count from countFields and then writeFields, which writes a short tag and
 * value only for fields differing from their setDefaults value. readField assigns one field for
 * each incoming tag and hands unknown tags to BaseMessage. Four colors default to 16777215 rather
 * than 0, so for them a zero is what gets written. computeSize adds the fourteen int fields, each
 * scaled down when large, to the base size.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class WidgetStyle extends BaseMessage {

    private static final int __MID_NAME = -311418974;	// WidgetStyle

    private static final int __FS_styleName = 11142;	// 11142
    private static final int __FS_backgroundImage = 15129;	// 15129
    private static final int __FS_gravity = -25889;	// -25889
    private static final int __FS_normalImage = 15623;	// 15623
    private static final int __FS_pressedImage = -24648;	// -24648
    /**
     * The three star tags have the same values as ItemStyle's star tags. Each class interprets
     * them only in its own readField.
     */
    private static final int __FS_star1 = 31071;	// 31071
    private static final int __FS_star2 = -19988;	// -19988
    private static final int __FS_star3 = -2435;	// -2435
    private static final int __FS_text = 23093;	// 23093
    private static final int __FS_iconName = 19369;	// 19369
    private static final int __FS_fontFamily = -14617;	// -14617
    private static final int __FS_fontSize = 13414;	// 13414
    private static final int __FS_bold = -10558;	// -10558
    private static final int __FS_italic = -8372;	// -8372
    private static final int __FS_underlined = 25371;	// 25371
    private static final int __FS_alignment = 6558;	// 6558
    private static final int __FS_normalColor = -9662;	// -9662
    private static final int __FS_pressedColor = -10067;	// -10067
    private static final int __FS_shadowColor = -23762;	// -23762
    private static final int __FS_disabledColor = -4993;	// -4993
    private static final int __FS_highlightColor = -27378;	// -27378
    private static final int __FS_shadowed = -13163;	// -13163
    private static final int __FS_opacity = 11414;	// 11414
    private static final int __FS_outlined = -7292;	// -7292
    private static final int __FS_maxLines = -11781;	// -11781
    /**
     * All twenty-six tags lie within the short range, so the casts in writeFields keep them intact
     * for readField's switch.
     */
    private static final int __FS_shadowSize = -31523;	// -31523

    public String styleName;
    public String backgroundImage;
    public int gravity;
    public String normalImage;
    public String pressedImage;
    public int star1;
    public int star2;
    public int star3;
    public String text;
    public String iconName;
    public String fontFamily;
    public int fontSize;
    public boolean bold;
    public boolean italic;
    public boolean underlined;
    public int alignment;
    /**
     * normalColor, pressedColor, disabledColor and highlightColor share the default 16777215.
     * writeFields, countFields and computeSize all treat them differently from the zero-default
     * ints.
     */
    public int normalColor;
    public int pressedColor;
    public int shadowColor;
    public int disabledColor;
    public int highlightColor;
    public boolean shadowed;
    public int opacity;
    public boolean outlined;
    public int maxLines;
    public int shadowSize;
    public int marker = -47863478;

    public static WidgetStyle createDefault() {
        return new WidgetStyle().setDefaults();
    }

    public static WidgetStyle create(String styleName, String backgroundImage, int gravity, String normalImage, String pressedImage, int star1, int star2, int star3, String text, String iconName, String fontFamily, int fontSize, boolean bold, boolean italic, boolean underlined, int alignment, int normalColor, int pressedColor, int shadowColor, int disabledColor, int highlightColor, boolean shadowed, int opacity, boolean outlined, int maxLines, int shadowSize) {
        // Equivalent to populate on a fresh instance. The arguments follow field declaration
        // order, and many neighbors share a type, so swapped ints or booleans still compile.
        return new WidgetStyle().populate(styleName, backgroundImage, gravity, normalImage, pressedImage, star1, star2, star3, text, iconName, fontFamily, fontSize, bold, italic, underlined, alignment, normalColor, pressedColor, shadowColor, disabledColor, highlightColor, shadowed, opacity, outlined, maxLines, shadowSize);
    }

    public final WidgetStyle populate(String styleName, String backgroundImage, int gravity, String normalImage, String pressedImage, int star1, int star2, int star3, String text, String iconName, String fontFamily, int fontSize, boolean bold, boolean italic, boolean underlined, int alignment, int normalColor, int pressedColor, int shadowColor, int disabledColor, int highlightColor, boolean shadowed, int opacity, boolean outlined, int maxLines, int shadowSize) {

        // resetBase runs before any assignment, so base-class state from an earlier use does not
        // survive into the new values.
        resetBase();
        this.styleName = styleName;
        this.backgroundImage = backgroundImage;
        this.gravity = gravity;
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.text = text;
        this.iconName = iconName;
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.alignment = alignment;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.shadowColor = shadowColor;
        this.disabledColor = disabledColor;
        this.highlightColor = highlightColor;
        this.shadowed = shadowed;
        this.opacity = opacity;
        this.outlined = outlined;
        this.maxLines = maxLines;
        this.shadowSize = shadowSize;

        return this;
    }

    @Override
    public void readField(ValueReader reader, short fid) {
        // Tags may arrive in any order because each case assigns only its own field. A repeated
        // tag keeps the last value, and a field whose tag is missing keeps what the object already
        // held.
        switch(fid)
        {
            case __FS_styleName:
                this.styleName = reader.readString();
                break;
            case __FS_backgroundImage:
                this.backgroundImage = reader.readString();
                break;
            case __FS_gravity:
                this.gravity = reader.readInt();
                break;
            case __FS_normalImage:
                this.normalImage = reader.readString();
                break;
            case __FS_pressedImage:
                this.pressedImage = reader.readString();
                break;
            case __FS_star1:
                this.star1 = reader.readInt();
                break;
            case __FS_star2:
                this.star2 = reader.readInt();
                break;
            case __FS_star3:
                this.star3 = reader.readInt();
                break;
            case __FS_text:
                this.text = reader.readString();
                break;
            case __FS_iconName:
                this.iconName = reader.readString();
                break;
            case __FS_fontFamily:
                this.fontFamily = reader.readString();
                break;
            case __FS_fontSize:
                this.fontSize = reader.readInt();
                break;
            case __FS_bold:
                this.bold = reader.readBoolean();
                break;
            case __FS_italic:
                this.italic = reader.readBoolean();
                break;
            case __FS_underlined:
                this.underlined = reader.readBoolean();
                break;
            case __FS_alignment:
                this.alignment = reader.readInt();
                break;
            case __FS_normalColor:
                this.normalColor = reader.readInt();
                break;
            case __FS_pressedColor:
                this.pressedColor = reader.readInt();
                break;
            case __FS_shadowColor:
                this.shadowColor = reader.readInt();
                break;
            case __FS_disabledColor:
                this.disabledColor = reader.readInt();
                break;
            case __FS_highlightColor:
                this.highlightColor = reader.readInt();
                break;
            case __FS_shadowed:
                this.shadowed = reader.readBoolean();
                break;
            case __FS_opacity:
                this.opacity = reader.readInt();
                break;
            case __FS_outlined:
                this.outlined = reader.readBoolean();
                break;
            case __FS_maxLines:
                this.maxLines = reader.readInt();
                break;
            case __FS_shadowSize:
                this.shadowSize = reader.readInt();
                break;
            default:
                super.readField(reader, fid);
                break;
        }

    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(__MID_NAME);
        //number of fields
        output.writeInt(countFields());
        writeFields(output);
    }

    public final WidgetStyle setDefaults() {
        // These values are the reference point for writeFields and countFields. Changing one here
        // without changing both comparisons would make the count disagree with the entries
        // written.
        resetBase();
        this.styleName = "";
        this.backgroundImage = "";
        this.gravity = 0;
        this.normalImage = "";
        this.pressedImage = "";
        this.star1 = 0;
        this.star2 = 0;
        this.star3 = 0;
        this.text = "";
        this.iconName = "";
        this.fontFamily = "";
        this.fontSize = 0;
        this.bold = false;
        this.italic = false;
        this.underlined = false;
        this.alignment = 0;
        // A new WidgetStyle that skipped setDefaults holds 0 in these four colors, so all four
        // would be written.
        this.normalColor = 16777215;
        this.pressedColor = 16777215;
        this.shadowColor = 0;
        this.disabledColor = 16777215;
        this.highlightColor = 16777215;
        this.shadowed = false;
        this.opacity = 0;
        this.outlined = false;
        this.maxLines = 0;
        this.shadowSize = 0;

        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        // Base-class entries are written first, then this class's fields in declaration order.
        super.writeFields(output);
        // Each string is written only when it is not equal to "", its default.
        if (!StringUtils.areEqual(this.styleName, ""))
        {
            output.writeShort((short) __FS_styleName);
            output.writeString(this.styleName);
        }
        if (!StringUtils.areEqual(this.backgroundImage, ""))
        {
            output.writeShort((short) __FS_backgroundImage);
            output.writeString(this.backgroundImage);
        }
        if (this.gravity != 0)
        {
            output.writeShort((short) __FS_gravity);
            output.writeInt(this.gravity);
        }
        if (!StringUtils.areEqual(this.normalImage, ""))
        {
            output.writeShort((short) __FS_normalImage);
            output.writeString(this.normalImage);
        }
        if (!StringUtils.areEqual(this.pressedImage, ""))
        {
            output.writeShort((short) __FS_pressedImage);
            output.writeString(this.pressedImage);
        }
        if (this.star1 != 0)
        {
            output.writeShort((short) __FS_star1);
            output.writeInt(this.star1);
        }
        if (this.star2 != 0)
        {
            output.writeShort((short) __FS_star2);
            output.writeInt(this.star2);
        }
        if (this.star3 != 0)
        {
            output.writeShort((short) __FS_star3);
            output.writeInt(this.star3);
        }
        if (!StringUtils.areEqual(this.text, ""))
        {
            output.writeShort((short) __FS_text);
            output.writeString(this.text);
        }
        if (!StringUtils.areEqual(this.iconName, ""))
        {
            output.writeShort((short) __FS_iconName);
            output.writeString(this.iconName);
        }
        if (!StringUtils.areEqual(this.fontFamily, ""))
        {
            output.writeShort((short) __FS_fontFamily);
            output.writeString(this.fontFamily);
        }
        if (this.fontSize != 0)
        {
            output.writeShort((short) __FS_fontSize);
            output.writeInt(this.fontSize);
        }
        // The five flags default to false, so each one is written only when true. Reading its tag
        // then sets it to the value that follows.
        if (this.bold != false)
        {
            output.writeShort((short) __FS_bold);
            output.writeBoolean(this.bold);
        }
        if (this.italic != false)
        {
            output.writeShort((short) __FS_italic);
            output.writeBoolean(this.italic);
        }
        if (this.underlined != false)
        {
            output.writeShort((short) __FS_underlined);
            output.writeBoolean(this.underlined);
        }
        if (this.alignment != 0)
        {
            output.writeShort((short) __FS_alignment);
            output.writeInt(this.alignment);
        }
        // A normalColor of 0 differs from the default 16777215 and is therefore written, unlike
        // the zero-default ints above.
        if (this.normalColor != 16777215)
        {
            output.writeShort((short) __FS_normalColor);
            output.writeInt(this.normalColor);
        }
        if (this.pressedColor != 16777215)
        {
            output.writeShort((short) __FS_pressedColor);
            output.writeInt(this.pressedColor);
        }
        // shadowColor defaults to 0 rather than 16777215 like the other colors, so only a non-zero
        // shadowColor is written.
        if (this.shadowColor != 0)
        {
            output.writeShort((short) __FS_shadowColor);
            output.writeInt(this.shadowColor);
        }
        if (this.disabledColor != 16777215)
        {
            output.writeShort((short) __FS_disabledColor);
            output.writeInt(this.disabledColor);
        }
        if (this.highlightColor != 16777215)
        {
            output.writeShort((short) __FS_highlightColor);
            output.writeInt(this.highlightColor);
        }
        if (this.shadowed != false)
        {
            output.writeShort((short) __FS_shadowed);
            output.writeBoolean(this.shadowed);
        }
        if (this.opacity != 0)
        {
            output.writeShort((short) __FS_opacity);
            output.writeInt(this.opacity);
        }
        if (this.outlined != false)
        {
            output.writeShort((short) __FS_outlined);
            output.writeBoolean(this.outlined);
        }
        if (this.maxLines != 0)
        {
            output.writeShort((short) __FS_maxLines);
            output.writeInt(this.maxLines);
        }
        if (this.shadowSize != 0)
        {
            output.writeShort((short) __FS_shadowSize);
            output.writeInt(this.shadowSize);
        }
    }

    @Override
    public int computeSize() {
        int res = 0;
        // Each int adds itself when its magnitude is at most 100000 (0x186a0), and otherwise adds
        // its value shifted right by four bits. A gravity of 5 adds 5, while 200000 adds 12500.
        res += (MathUtil.abs(this.gravity ) > 0x186a0 ? (this.gravity >> 4) : this.gravity);
        res += (MathUtil.abs(this.star1 ) > 0x186a0 ? (this.star1 >> 4) : this.star1);
        res += (MathUtil.abs(this.star2 ) > 0x186a0 ? (this.star2 >> 4) : this.star2);
        res += (MathUtil.abs(this.star3 ) > 0x186a0 ? (this.star3 >> 4) : this.star3);
        res += (MathUtil.abs(this.fontSize ) > 0x186a0 ? (this.fontSize >> 4) : this.fontSize);
        res += (MathUtil.abs(this.alignment ) > 0x186a0 ? (this.alignment >> 4) : this.alignment);
        // The default colors lie above the threshold. Each of the four at 16777215 adds 1048575,
        // so a default instance sums to 4194300 plus the base size, and setting normalColor to 0
        // lowers that by 1048575.
        res += (MathUtil.abs(this.normalColor ) > 0x186a0 ? (this.normalColor >> 4) : this.normalColor);
        res += (MathUtil.abs(this.pressedColor ) > 0x186a0 ? (this.pressedColor >> 4) : this.pressedColor);
        res += (MathUtil.abs(this.shadowColor ) > 0x186a0 ? (this.shadowColor >> 4) : this.shadowColor);
        res += (MathUtil.abs(this.disabledColor ) > 0x186a0 ? (this.disabledColor >> 4) : this.disabledColor);
        res += (MathUtil.abs(this.highlightColor ) > 0x186a0 ? (this.highlightColor >> 4) : this.highlightColor);
        res += (MathUtil.abs(this.opacity ) > 0x186a0 ? (this.opacity >> 4) : this.opacity);
        res += (MathUtil.abs(this.maxLines ) > 0x186a0 ? (this.maxLines >> 4) : this.maxLines);
        res += (MathUtil.abs(this.shadowSize ) > 0x186a0 ? (this.shadowSize >> 4) : this.shadowSize);
        // Strings and flags never enter the sum; only the fourteen ints and the base size do.
        res += super.computeSize();
        return res;
    }

    @Override
    public int countFields() {
        // Applies the same twenty-six conditions as writeFields, field for field, so that
        // writeHeader's count equals the number of tagged entries that follow.
        int res = super.countFields();
        if (!StringUtils.areEqual(this.styleName, ""))
        {
            res++;
        }
        if (!StringUtils.areEqual(this.backgroundImage, ""))
        {
            res++;
        }
        if (this.gravity != 0)
        {
            res++;
        }
        if (!StringUtils.areEqual(this.normalImage, ""))
        {
            res++;
        }
        if (!StringUtils.areEqual(this.pressedImage, ""))
        {
            res++;
        }
        if (this.star1 != 0)
        {
            res++;
        }
        if (this.star2 != 0)
        {
            res++;
        }
        if (this.star3 != 0)
        {
            res++;
        }
        if (!StringUtils.areEqual(this.text, ""))
        {
            res++;
        }
        if (!StringUtils.areEqual(this.iconName, ""))
        {
            res++;
        }
        if (!StringUtils.areEqual(this.fontFamily, ""))
        {
            res++;
        }
        if (this.fontSize != 0)
        {
            res++;
        }
        if (this.bold != false)
        {
            res++;
        }
        if (this.italic != false)
        {
            res++;
        }
        if (this.underlined != false)
        {
            res++;
        }
        if (this.alignment != 0)
        {
            res++;
        }
        // The four colors with default 16777215 are counted when they differ from it, so a zero
        // value counts as one field.
        if (this.normalColor != 16777215)
        {
            res++;
        }
        if (this.pressedColor != 16777215)
        {
            res++;
        }
        if (this.shadowColor != 0)
        {
            res++;
        }
        if (this.disabledColor != 16777215)
        {
            res++;
        }
        if (this.highlightColor != 16777215)
        {
            res++;
        }
        if (this.shadowed != false)
        {
            res++;
        }
        if (this.opacity != 0)
        {
            res++;
        }
        if (this.outlined != false)
        {
            res++;
        }
        if (this.maxLines != 0)
        {
            res++;
        }
        if (this.shadowSize != 0)
        {
            res++;
        }
        return res;
    }

}
