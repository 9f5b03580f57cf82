package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ActionPanelMessage extends BaseMessage
{
  public int sentinel = -47863478;

  public String label;

  public static ActionPanelMessage createDefault()
  {
    ActionPanelMessage r = new ActionPanelMessage();
    return r.resetDefaults();
  }

  @Override
  public void readField(ValueReader buf, short fieldId)
  {
    switch (fieldId) {
    case -17000:
      label = buf.readString();
      break;
    default:
      super.readField(buf, fieldId);
    }
  }

  // Type id, field count, then the non-default fields.
  @Override
  public void writeHeader(DataWriter buf)
  {
    buf.writeInt(-1848323952);
    buf.writeInt(countFields());
    writeFields(buf);
  }

  public final ActionPanelMessage resetDefaults()
  {
    resetBase();
    label = "Action panel";
    return this;
  }

  @Override
  public void writeFields(DataWriter buf)
  {
    super.writeFields(buf);
    if(!StringUtils.areEqual(label, "Action panel")) {
      buf.writeShort((short)-17000);
      buf.writeString(label);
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
    if(!StringUtils.areEqual(label, "Action panel")) {
      c++;
    }
    return c;
  }
}
