/*
 * Message holding an optional int array under tag 31064. writeHeader writes a type constant, then
 * the count from countFields, then writeFields. readField fills ids from that tag and passes other
 * tags to the base class. create returns a reset instance with ids null, which writes no ids
 * field.
 */
package com.teltatra.spriter;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class IdListData extends BaseMessage {

  public int[] ids;
  
  public int typeId = -47863478;

  public static IdListData create() {
    return new IdListData().reset();
  }

  @Override
  public void readField(ValueReader stream, short fieldTag) {
    switch (fieldTag) {

      case 31064: {
        this.ids = stream.readIntArray();
        return;
      }

      default:
        super.readField(stream, fieldTag);
    }
  }

  @Override
  public void writeHeader(DataWriter stream) {
    stream.writeInt(-400981557);
    stream.writeInt(countFields());
    writeFields(stream);
  }

  
  @Override
  public void writeFields(DataWriter stream) {
    super.writeFields(stream);
    // A null array skips the field here and in countFields, so the header count stays equal to the
    // fields written.
    if (this.ids != null) {
      stream.writeShort((short) 31064);
      stream.writeIntArray(this.ids);
    }

  }

  @Override
  public int computeSize() {
    int size = 0;
    return super.computeSize() + size;
  }

  @Override
  public int countFields() {
    int count = super.countFields();
    if (this.ids != null) {
      ++count;
    }

    return count;
  }

  public final IdListData reset() {
    resetBase();
    this.ids = null;
    return this;
  }
}
