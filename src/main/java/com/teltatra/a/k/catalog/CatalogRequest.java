/*
 * A message carrying an optional array of SKUs, serialized as tagged fields. writeHeader writes a
 * fixed type int, then the field count, then the fields. readField maps the SKU tag back and
 * passes every other tag to the base class. countFields and writeFields both include skus only
 * when it is non-null, which keeps the written count equal to the fields that follow.
 */
package com.teltatra.a.k.catalog;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class CatalogRequest extends BaseMessage {
  public int classTag = -47863478;
  public String[] skus;

  public static CatalogRequest create() {
    return new CatalogRequest().reset();
  }

  @Override
  public void readField(ValueReader valueReader, short fieldTag) {
    switch (fieldTag) {
      case -3594:
        skus = valueReader.readStringArray();
        break;
      default:
        super.readField(valueReader, fieldTag);
        break;
    }
  }

  @Override
  public void writeHeader(DataWriter writer) {
    writer.writeInt(-1545813979);
    writer.writeInt(countFields());
    writeFields(writer);
  }

  public final CatalogRequest reset() {
    resetBase();
    skus = null;
    return this;
  }

  @Override
  public void writeFields(DataWriter fieldWriter) {
    super.writeFields(fieldWriter);
    if (skus != null) {
      fieldWriter.writeShort((short) -3594);
      fieldWriter.writeStringArray(skus);
    }
  }


  /**
   * skus adds nothing here, so the result equals the base class size.
   */
  @Override
  public int computeSize() {
    int size = 0;
    size += super.computeSize();
    return size;
  }

  @Override
  public int countFields() {
    int fieldCount = super.countFields();
    if (skus != null) {
      fieldCount++;
    }
    return fieldCount;
  }

}
