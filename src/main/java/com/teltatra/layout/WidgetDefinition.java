/*
 * Serializable description of a widget's tag, size specs, alignment, margins, style template and
 * clip flag, and the factory that turns it into a positioned Widget. readField fills fields by tag
 * number. writeHeader writes a type id, the count from countFields and then writeFields. Those
 * last two skip each field still at the default that reset assigns, so their checks must stay in
 * step or the count will not match the fields written. initWidget builds the view from the
 * template and runs Widget.update to place it.
 */
package com.teltatra.layout;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.ComponentStyle;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class WidgetDefinition extends WidgetFactory {
  public String tag;
  public String widthSpec;
  public String heightSpec;
  public int horizontalAlign;
  public int verticalAlign;
  public float marginX;
  public float marginY;
  public ComponentStyle template;
  public boolean clipped;
  public int defaultValue = -47863478;

  public static WidgetDefinition create() {
    return new WidgetDefinition().reset();
  }

  //implement abstract factory method for creating base objects
  @Override
  public Widget createWidget() {
    return Widget.create();
  }

  //implement abstract factory method for widget initialization
  @Override
  public void initWidget(Widget widget, WidgetFactory message, int layoutId) {
    //cast the input message to the subclass type
    WidgetDefinition source = (WidgetDefinition) message;
    //save the layout id to the output widget
    widget.layoutId = layoutId;
    // Any resolver the old view returns from getFontCache is carried over to the new view; it
    // stays null when the widget had no view yet.
    ValueResolver resolver = null;
    //keep any existing resolver
    if (widget.widget != null) {
      resolver = widget.widget.getFontCache();
    }
    if (widget.widget != null) {
      widget.widget.onUpdate();
    }
    //build the new view for this widget from the style
    widget.setWidget(ComponentTemplate.createComponent(widget, source.template));
    widget.widget.setFontCache(resolver);
    //save the tag value from the message
    widget.tag = source.tag;
    //save the clip setting
    widget.clipped = source.clipped;
    //parse the size specs against the base size, defaulting to the full size
    float baseWidth = com.teltatra.engine.ui.widget.Widget.parseSize(StringUtils.isEmpty(source.widthSpec) ? "100%" : source.widthSpec, DeviceInfo.deviceCount);
    // The height is measured against DeviceInfo.sdkVersion just as the width is against
    // DeviceInfo.deviceCount, the same pair Widget uses as its base size.
    float baseHeight = com.teltatra.engine.ui.widget.Widget.parseSize(StringUtils.isEmpty(source.heightSpec) ? "100%" : source.heightSpec, DeviceInfo.sdkVersion);
    //save the alignment settings
    widget.horizontalAlign = source.horizontalAlign;
    widget.verticalAlign = source.verticalAlign;
    //save the unmodified margin values, for later use if needed
    widget.setMarginX(source.marginX);
    // setMarginX and setMarginY push the margins into the new view. Because dirty is passed as
    // true, the update call below always repositions. With the default alignment 2 and a parsed
    // width of 600 against a deviceCount of 800, for example, it sets offsetX to (800 - 600) / 2 =
    // 100.
    widget.setMarginY(source.marginY);
    //run the widget update sequence to finish positioning
    widget.update(baseWidth, baseHeight, widget.horizontalAlign, widget.verticalAlign, widget.getMarginX(), widget.getMarginY(), true);
  }

  //read a single field by its tag
  @Override
  public void readField(ValueReader reader, short tag) {
    // Each known tag number maps to one field and its reader call, and any other tag goes to the
    // superclass; these numbers must match the ones writeFields emits.
    switch (tag) {
      case -749:
        this.horizontalAlign = reader.readInt();
        break;
      case 2055:
        this.verticalAlign = reader.readInt();
        break;
      case 4824:
        this.heightSpec = reader.readString();
        break;
      case 6518:
        this.clipped = reader.readBoolean();
        break;
      case 10224:
        this.widthSpec = reader.readString();
        break;
      case 10572:
        this.marginX = reader.readFloat();
        break;
      case 12073:
        this.tag = reader.readString();
        break;
      case 12504:
        // The object read is cast to ComponentStyle, so any other type under this tag throws
        // ClassCastException.
        this.template = (ComponentStyle) reader.readObject();
        break;
      case 28381:
        this.marginY = reader.readFloat();
        break;
      default:
        super.readField(reader, tag);
    }
  }

  @Override
  public void writeHeader(DataWriter writer) {
    // Writes a fixed type identifier, then the field count, then the fields; a reader relies on
    // the count equalling the number of fields writeFields emits.
    writer.writeInt(529570271);
    writer.writeInt(countFields());
    writeFields(writer);
  }

  /**
   * Calls self, which resets the base state, then restores each field to the value that
   * writeFields and countFields treat as absent.
   */
  public final WidgetDefinition reset() {
    this.self();
    this.tag = "";
    this.widthSpec = "";
    this.heightSpec = "";
    this.horizontalAlign = 2;
    this.verticalAlign = 2;
    this.marginX = 0;
    this.marginY = 0;
    this.template = null;
    this.clipped = false;
    return this;
  }

  @Override
  public void writeFields(DataWriter writer) {
    // Superclass fields come first. Each local field is written as a short tag followed by its
    // value, and only when it differs from its reset default, so a freshly reset definition adds
    // nothing.
    super.writeFields(writer);
    if (!StringUtils.equals(this.tag, "")) {
      //tag
      writer.writeShort((short) 12073);
      writer.writeString(this.tag);
    }
    if (!StringUtils.equals(this.widthSpec, "")) {
      //widthSpec
      writer.writeShort((short) 10224);
      writer.writeString(this.widthSpec);
    }
    if (!StringUtils.equals(this.heightSpec, "")) {
      //heightSpec
      writer.writeShort((short) 4824);
      writer.writeString(this.heightSpec);
    }
    // Alignment 2 is the default and is left out; for example, horizontalAlign 0 writes the tag
    // -749 followed by the int 0.
    if (this.horizontalAlign != 2) {
      //horizontalAlign
      writer.writeShort((short) -749);
      writer.writeInt(this.horizontalAlign);
    }
    if (this.verticalAlign != 2) {
      //verticalAlign
      writer.writeShort((short) 2055);
      writer.writeInt(this.verticalAlign);
    }
    if (this.marginX != 0) {
      //marginX
      writer.writeShort((short) 10572);
      writer.writeFloat(this.marginX);
    }
    if (this.marginY != 0) {
      //marginY
      writer.writeShort((short) 28381);
      writer.writeFloat(this.marginY);
    }
    if (this.template != null) {
      //template
      writer.writeShort((short) 12504);
      writer.writeObject(this.template);
    }
    if (this.clipped) {
      //clipped
      writer.writeShort((short) 6518);
      writer.writeBoolean(this.clipped);
    }
  }

  @Override
  public int computeSize() {
    int totalSize = 0;
    // Sums the alignments, the truncated margins and the superclass size. An alignment whose
    // magnitude exceeds 100000 is shifted right by 4 first, so 160000 adds 10000, while 2 adds 2.
    totalSize += MathUtil.abs(this.horizontalAlign) > 100000 ? this.horizontalAlign >> 4 : this.horizontalAlign;
    totalSize += MathUtil.abs(this.verticalAlign) > 100000 ? this.verticalAlign >> 4 : this.verticalAlign;
    // The int cast drops the fraction toward zero, so a margin of 2.9 adds 2 and -2.9 adds -2.
    totalSize += (int) this.marginX;
    totalSize += (int) this.marginY;
    totalSize += super.computeSize();
    return totalSize;
  }

  @Override
  public int countFields() {
    // Adds one to the superclass count for each field that writeFields would emit, using the same
    // default checks.
    int fields = super.countFields();
    if (!StringUtils.equals(this.tag, "")) {
      fields++;
    }
    if (!StringUtils.equals(this.widthSpec, "")) {
      fields++;
    }
    if (!StringUtils.equals(this.heightSpec, "")) {
      fields++;
    }
    if (this.horizontalAlign != 2) {
      fields++;
    }
    if (this.verticalAlign != 2) {
      fields++;
    }
    if (this.marginX != 0) {
      fields++;
    }
    if (this.marginY != 0) {
      fields++;
    }
    if (this.template != null) {
      fields++;
    }
    if (this.clipped) {
      fields++;
    }
    return fields;
  }
}
