/*
 * Serialisable template for UIImageStyle widgets that adds four image fields to ComponentStyle's.
 * copyTo applies the base style first and then the image fields, and readField, writeFields and
 * countFields share the same tags and defaults. tintColor defaults to 16777215 rather than 0, so
 * that value is the one left unwritten.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UIImageStyleSpec
  extends ComponentStyle
{
  public int resourceId;
  public String resourceName;
  public int tintColor;
  public String overlayName;
  public int imageStyleTypeId = -47863478;
  
  public static UIImageStyleSpec createImageStyleSpec()
  {
    return new UIImageStyleSpec().resetImageStyleSpec();
  }
  
  @Override
  public void copyTo(Widget widget, ComponentTemplate template)
  {
    super.copyTo(widget, template);
    UIImageStyleSpec spec = (UIImageStyleSpec)template;
    // Both casts throw ClassCastException if the template or widget is of another type.
    UIImageStyle image = (UIImageStyle)widget;
    image.resourceId = spec.resourceId;
    image.resourceName = spec.resourceName;
    image.tintColor = spec.tintColor;
    image.overlayName = spec.overlayName;
  }
  
  @Override
  public void readField(ValueReader raw, short wireTypeId)
  {
    // Unknown tags fall through to ComponentStyle.readField, so base and image fields are read by
    // one call.
    switch (wireTypeId)
    {
    default: 
      super.readField(raw, wireTypeId);
      break;
    case -16338: 
      this.resourceName = raw.readString();
      break;
    case 31559: 
      this.tintColor = raw.readInt();
      break;
    case -6753: 
      this.resourceId = raw.readInt();
      break;
    case 24936: 
      this.overlayName = raw.readString();
    }
  }
  
  @Override
  public void writeHeader(DataWriter writer)
  {
    // The type id is followed by the count from countFields, which includes the base style's
    // fields.
    writer.writeInt(-567849110);
    writer.writeInt(countFields());
    writeFields(writer);
  }
  
  public final UIImageStyleSpec resetImageStyleSpec()
  {
    // resetComponentStyle runs first so the base defaults are set; tintColor's default must match
    // the value writeFields and countFields test.
    resetComponentStyle();
    this.resourceId = 0;
    this.resourceName = null;
    this.tintColor = 16777215;
    this.overlayName = null;
    return this;
  }
  
  @Override
  public void writeFields(DataWriter writer)
  {
    // Base fields are written first, then the four image tags, each only when it differs from its
    // reset default.
    super.writeFields(writer);
    if (this.resourceId != 0)
    {
      writer.writeShort((short)-6753);
      writer.writeInt(this.resourceId);
    }
    if (!StringUtils.areEqual(this.resourceName, null))
    {
      writer.writeShort((short)-16338);
      writer.writeString(this.resourceName);
    }
    if (this.tintColor != 16777215)
    {
      writer.writeShort((short)31559);
      writer.writeInt(this.tintColor);
    }
    if (!StringUtils.areEqual(this.overlayName, null))
    {
      writer.writeShort((short)24936);
      writer.writeString(this.overlayName);
    }
  }
  
  @Override
  public Widget newInstance()
  {
    return UIImageStyle.createImageStyle();
  }
  
  @Override
  public int computeSize()
  {
    int i = 0;
    if (MathUtil.absInt(this.resourceId) > 100000) {
      i += (this.resourceId >> 4);
    } else {
      i += this.resourceId;
    }
    if (MathUtil.absInt(this.tintColor) > 100000) {
      i += (this.tintColor >> 4);
    } else {
      i += this.tintColor;
    }
    return i + super.computeSize();
  }
  
  @Override
  public int countFields()
  {
    // Mirrors the four tests in writeFields, after the base count.
    int i = 0;
    i += super.countFields();
    if (this.resourceId != 0) {
      i++;
    }
    if (!StringUtils.areEqual(this.resourceName, null)) {
      i++;
    }
    if (this.tintColor != 16777215) {
      i++;
    }
    if (!StringUtils.areEqual(this.overlayName, null)) {
      i++;
    }
    return i;
  }
}
