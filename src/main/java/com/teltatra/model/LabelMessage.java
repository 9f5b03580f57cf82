package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LabelMessage extends BaseMessage
{
  public int sentinel = -47863478;

  public String label;
  public boolean selected;

  public static LabelMessage createDefault()
  {
    LabelMessage r = new LabelMessage();
    return r.resetDefaults();
  }

  @Override
  public void readField(ValueReader buf, short fieldId)
  {
    switch (fieldId) {
    case -17000:
      label = buf.readString();
      break;
    case 28989:
      selected = buf.readBoolean();
      break;
    default:
      super.readField(buf, fieldId);
    }
  }

  // Type id, field count, then the non-default fields.
  @Override
  public void writeHeader(DataWriter buf)
  {
    buf.writeInt(-2030101283);
    buf.writeInt(countFields());
    writeFields(buf);
  }

  public final LabelMessage resetDefaults()
  {
    resetBase();
    label = "";
    selected = false;
    return this;
  }

  @Override
  public void writeFields(DataWriter buf)
  {
    super.writeFields(buf);
    if(!StringUtils.areEqual(label, "")) {
      buf.writeShort((short)-17000);
      buf.writeString(label);
    }
    if(selected) {
      buf.writeShort((short)28989);
      buf.writeBoolean(selected);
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
    if(!StringUtils.areEqual(label, "")) {
      c++;
    }
    if(selected) {
      c++;
    }
    return c;
  }
}
