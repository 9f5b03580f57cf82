package com.teltatra.model;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class ValueMessage extends DialogTemplate
{
  public int sentinel = -47863478;

  public int value;

  public static ValueMessage createDefault()
  {
    ValueMessage r = new ValueMessage();
    return r.resetDefaults();
  }

  public static ValueMessage create()
  {
    return createDefault();
  }

  @Override
  public void readField(ValueReader buf, short fieldId)
  {
    switch (fieldId) {
    case 8197:
      value = buf.readInt();
      break;
    default:
      super.readField(buf, fieldId);
    }
  }

  // Type id, field count, then the non-default fields.
  @Override
  public void writeHeader(DataWriter buf)
  {
    buf.writeInt(1173777698);
    buf.writeInt(countFields());
    writeFields(buf);
  }

  public final ValueMessage resetDefaults()
  {
    reset();
    value = 0;
    return this;
  }

  @Override
  public void writeFields(DataWriter buf)
  {
    super.writeFields(buf);
    if(value != 0) {
      buf.writeShort((short)8197);
      buf.writeInt(value);
    }
  }

  @Override
  public int computeSize()
  {
    int c = 0;
    c += MathUtil.absInt(value) > 100000 ? value >> 4 : value;
    return c + super.computeSize();
  }

  @Override
  public int countFields()
  {
    int c = super.countFields();
    if(value != 0) {
      c++;
    }
    return c;
  }
}
