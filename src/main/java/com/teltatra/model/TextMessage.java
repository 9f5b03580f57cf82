package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TextMessage extends BaseMessage
{
  public int sentinel = -47863478;

  public String text;

  public static TextMessage createDefault()
  {
    TextMessage r = new TextMessage();
    return r.resetDefaults();
  }

  @Override
  public void readField(ValueReader buf, short fieldId)
  {
    switch (fieldId) {
    case 17217:
      text = buf.readString();
      break;
    default:
      super.readField(buf, fieldId);
    }
  }

  // Type id, field count, then the non-default fields.
  @Override
  public void writeHeader(DataWriter buf)
  {
    buf.writeInt(-1806447246);
    buf.writeInt(countFields());
    writeFields(buf);
  }

  public final TextMessage resetDefaults()
  {
    resetBase();
    text = "";
    return this;
  }

  @Override
  public void writeFields(DataWriter buf)
  {
    super.writeFields(buf);
    if(!StringUtils.areEqual(text, "")) {
      buf.writeShort((short)17217);
      buf.writeString(text);
    }
  }

  @Override
  public int computeSize()
  {
    int c = 0;
    return c + super.computeSize();
  }

  @Override
  public int countFields()
  {
    int c = super.countFields();
    if(!StringUtils.areEqual(text, "")) {
      c++;
    }
    return c;
  }
}
