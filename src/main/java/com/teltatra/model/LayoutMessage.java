package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LayoutMessage extends BaseMessage
{
  public int sentinel = -47863478;

  public String header;
  public int pageNumber;
  public int columns;
  public int rows;
  public int minWidth;
  public int maxWidth;
  public int minHeight;
  public int maxHeight;
  public int borderWidth;
  public int paddingTop;
  public int paddingBottom;
  public int paddingLeft;
  public int paddingRight;
  public int spacing;
  public int marginTop;
  public int marginBottom;
  public int mode;
  public String hint;
  public String caption;
  public int alpha;

  public boolean collapsed;
  public String tooltip;

  public static LayoutMessage createDefault()
  {
    LayoutMessage r = new LayoutMessage();
    return r.resetDefaults();
  }

  @Override
  public void readField(ValueReader buf, short fieldId)
  {
    switch (fieldId) {
    case 2871:
      header = buf.readString();
      break;
    case 16616:
      pageNumber = buf.readInt();
      break;
    case -23784:
      columns = buf.readInt();
      break;
    case 9611:
      rows = buf.readInt();
      break;
    case 19724:
      minWidth = buf.readInt();
      break;
    case -6417:
      maxWidth = buf.readInt();
      break;
    case -27605:
      minHeight = buf.readInt();
      break;
    case -27900:
      maxHeight = buf.readInt();
      break;
    case -3633:
      borderWidth = buf.readInt();
      break;
    case 23462:
      paddingTop = buf.readInt();
      break;
    case 20330:
      paddingBottom = buf.readInt();
      break;
    case -21034:
      paddingLeft = buf.readInt();
      break;
    case -29144:
      paddingRight = buf.readInt();
      break;
    case 2414:
      spacing = buf.readInt();
      break;
    case -14242:
      marginTop = buf.readInt();
      break;
    case -13318:
      marginBottom = buf.readInt();
      break;
    case 12358:
      mode = buf.readInt();
      break;
    case -22083:
      hint = buf.readString();
      break;
    case -25689:
      caption = buf.readString();
      break;
    case 7571:
      alpha = buf.readInt();
      break;
    case -22725:
      collapsed = buf.readBoolean();
      break;
    case 29504:
      tooltip = buf.readString();
      break;
    default:
      super.readField(buf, fieldId);
    }
  }

  // Type id, field count, then the non-default fields.
  @Override
  public void writeHeader(DataWriter buf)
  {
    buf.writeInt(-221175985);
    buf.writeInt(countFields());
    writeFields(buf);
  }

  public final LayoutMessage resetDefaults()
  {
    resetBase();
    header = "";
    pageNumber = 0;
    columns = 0;
    rows = 0;
    minWidth = 0;
    maxWidth = 150;
    minHeight = 0;
    maxHeight = 75;
    borderWidth = 0;
    paddingTop = 0;
    paddingBottom = 0;
    paddingLeft = 0;
    paddingRight = 0;
    spacing = 0;
    marginTop = 0;
    marginBottom = 0;
    mode = 0;
    hint = "";
    caption = "";
    alpha = 0;
    collapsed = false;
    tooltip = "";
    return this;
  }

  @Override
  public void writeFields(DataWriter buf)
  {
    super.writeFields(buf);
    if(!StringUtils.areEqual(header, "")) {
      buf.writeShort((short)2871);
      buf.writeString(header);
    }
    if(pageNumber != 0) {
      buf.writeShort((short)16616);
      buf.writeInt(pageNumber);
    }
    if(columns != 0) {
      buf.writeShort((short)-23784);
      buf.writeInt(columns);
    }
    if(rows != 0) {
      buf.writeShort((short)9611);
      buf.writeInt(rows);
    }
    if(minWidth != 0) {
      buf.writeShort((short)19724);
      buf.writeInt(minWidth);
    }
    if(maxWidth != 150) {
      buf.writeShort((short)-6417);
      buf.writeInt(maxWidth);
    }
    if(minHeight != 0) {
      buf.writeShort((short)-27605);
      buf.writeInt(minHeight);
    }
    if(maxHeight != 75) {
      buf.writeShort((short)-27900);
      buf.writeInt(maxHeight);
    }
    if(borderWidth != 0) {
      buf.writeShort((short)-3633);
      buf.writeInt(borderWidth);
    }
    if(paddingTop != 0) {
      buf.writeShort((short)23462);
      buf.writeInt(paddingTop);
    }
    if(paddingBottom != 0) {
      buf.writeShort((short)20330);
      buf.writeInt(paddingBottom);
    }
    if(paddingLeft != 0) {
      buf.writeShort((short)-21034);
      buf.writeInt(paddingLeft);
    }
    if(paddingRight != 0) {
      buf.writeShort((short)-29144);
      buf.writeInt(paddingRight);
    }
    if(spacing != 0) {
      buf.writeShort((short)2414);
      buf.writeInt(spacing);
    }
    if(marginTop != 0) {
      buf.writeShort((short)-14242);
      buf.writeInt(marginTop);
    }
    if(marginBottom != 0) {
      buf.writeShort((short)-13318);
      buf.writeInt(marginBottom);
    }
    if(mode != 0) {
      buf.writeShort((short)12358);
      buf.writeInt(mode);
    }
    if(!StringUtils.areEqual(hint, "")) {
      buf.writeShort((short)-22083);
      buf.writeString(hint);
    }
    if(!StringUtils.areEqual(caption, "")) {
      buf.writeShort((short)-25689);
      buf.writeString(caption);
    }
    if(alpha != 0) {
      buf.writeShort((short)7571);
      buf.writeInt(alpha);
    }
    if(collapsed) {
      buf.writeShort((short)-22725);
      buf.writeBoolean(collapsed);
    }
    if(!StringUtils.areEqual(tooltip, "")) {
      buf.writeShort((short)29504);
      buf.writeString(tooltip);
    }
  }

  // Sums the int fields, scaling down large values.
  @Override
  public int computeSize()
  {
    int c = 0;
    c += MathUtil.absInt(pageNumber) > 100000 ? pageNumber >> 4 : pageNumber;
    c += MathUtil.absInt(columns) > 100000 ? columns >> 4 : columns;
    c += MathUtil.absInt(rows) > 100000 ? rows >> 4 : rows;
    c += MathUtil.absInt(minWidth) > 100000 ? minWidth >> 4 : minWidth;
    c += MathUtil.absInt(maxWidth) > 100000 ? maxWidth >> 4 : maxWidth;
    c += MathUtil.absInt(minHeight) > 100000 ? minHeight >> 4 : minHeight;
    c += MathUtil.absInt(maxHeight) > 100000 ? maxHeight >> 4 : maxHeight;
    c += MathUtil.absInt(borderWidth) > 100000 ? borderWidth >> 4 : borderWidth;
    c += MathUtil.absInt(paddingTop) > 100000 ? paddingTop >> 4 : paddingTop;
    c += MathUtil.absInt(paddingBottom) > 100000 ? paddingBottom >> 4 : paddingBottom;
    c += MathUtil.absInt(paddingLeft) > 100000 ? paddingLeft >> 4 : paddingLeft;
    c += MathUtil.absInt(paddingRight) > 100000 ? paddingRight >> 4 : paddingRight;
    c += MathUtil.absInt(spacing) > 100000 ? spacing >> 4 : spacing;
    c += MathUtil.absInt(marginTop) > 100000 ? marginTop >> 4 : marginTop;
    c += MathUtil.absInt(marginBottom) > 100000 ? marginBottom >> 4 : marginBottom;
    c += MathUtil.absInt(mode) > 100000 ? mode >> 4 : mode;
    c += MathUtil.absInt(alpha) > 100000 ? alpha >> 4 : alpha;
    return c + super.computeSize();
  }

  @Override
  public int countFields()
  {
    int c = super.countFields();
    if(!StringUtils.areEqual(header, "")) {
      c++;
    }
    if(pageNumber != 0) {
      c++;
    }
    if(columns != 0) {
      c++;
    }
    if(rows != 0) {
      c++;
    }
    if(minWidth != 0) {
      c++;
    }
    if(maxWidth != 150) {
      c++;
    }
    if(minHeight != 0) {
      c++;
    }
    if(maxHeight != 75) {
      c++;
    }
    if(borderWidth != 0) {
      c++;
    }
    if(paddingTop != 0) {
      c++;
    }
    if(paddingBottom != 0) {
      c++;
    }
    if(paddingLeft != 0) {
      c++;
    }
    if(paddingRight != 0) {
      c++;
    }
    if(spacing != 0) {
      c++;
    }
    if(marginTop != 0) {
      c++;
    }
    if(marginBottom != 0) {
      c++;
    }
    if(mode != 0) {
      c++;
    }
    if(!StringUtils.areEqual(hint, "")) {
      c++;
    }
    if(!StringUtils.areEqual(caption, "")) {
      c++;
    }
    if(alpha != 0) {
      c++;
    }
    if(collapsed) {
      c++;
    }
    if(!StringUtils.areEqual(tooltip, "")) {
      c++;
    }
    return c;
  }
}
