/*
 * Serialisable template for RatioLayout that adds the two track specs to ContainerTemplate's
 * fields. Specs are written only when they differ from "*", and copyTo copies them after the
 * parent template's properties. newInstance builds the RatioLayout that copyTo needs, since copyTo
 * casts both the template and the widget.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RatioLayoutStyle
  extends ContainerTemplate
{
  public String widthWeights;
  public String heightWeights;
  public int layoutStyleTypeId = -47863478;
  
  public static RatioLayoutStyle createRatioLayoutStyle()
  {
    return new RatioLayoutStyle().resetRatioLayoutStyle();
  }
  
  @Override
  public void copyTo(Widget widget, ComponentTemplate template)
  {
    super.copyTo(widget, template);
    // Both casts throw ClassCastException if the template or widget is of another type.
    RatioLayoutStyle style = (RatioLayoutStyle)template;
    RatioLayout layout = (RatioLayout)widget;
    layout.widthWeights = style.widthWeights;
    layout.heightWeights = style.heightWeights;
  }
  
  @Override
  public void readField(ValueReader raw, short wireTypeId)
  {
    // Unknown tags fall through to the superclass, so the container fields are read by this same
    // call.
    switch (wireTypeId)
    {
    default: 
      super.readField(raw, wireTypeId);
      break;
    case 6997: 
      this.widthWeights = raw.readString();
      break;
    case 18150: 
      this.heightWeights = raw.readString();
    }
  }
  
  @Override
  public void writeHeader(DataWriter writer)
  {
    // The type id comes first, then the count from countFields, which must equal the pairs
    // writeFields emits.
    writer.writeInt(-1070295123);
    writer.writeInt(countFields());
    writeFields(writer);
  }
  
  public final RatioLayoutStyle resetRatioLayoutStyle()
  {
    // The parent's defaults are set first; "*" must stay the value writeFields and countFields
    // compare with.
    initContainerTemplate();
    this.widthWeights = "*";
    this.heightWeights = "*";
    return this;
  }
  
  @Override
  public void writeFields(DataWriter writer)
  {
    super.writeFields(writer);
    // A spec equal to the default "*" is left out, and readField then keeps the reset value.
    if (!StringUtils.areEqual(this.widthWeights, "*"))
    {
      writer.writeShort((short)6997);
      writer.writeString(this.widthWeights);
    }
    if (!StringUtils.areEqual(this.heightWeights, "*"))
    {
      writer.writeShort((short)18150);
      writer.writeString(this.heightWeights);
    }
  }
  
  @Override
  public Widget newInstance()
  {
    return RatioLayout.createRatioLayout();
  }
  
  @Override
  public int computeSize()
  {
    // Neither spec adds anything, so the result is the parent's value.
    int i = 0;
    return i + super.computeSize();
  }
  
  @Override
  public int countFields()
  {
    // Mirrors the two tests in writeFields, after the parent's count.
    int i = 0;
    i += super.countFields();
    if (!StringUtils.areEqual(this.widthWeights, "*")) {
      i++;
    }
    if (!StringUtils.areEqual(this.heightWeights, "*")) {
      i++;
    }
    return i;
  }
}
