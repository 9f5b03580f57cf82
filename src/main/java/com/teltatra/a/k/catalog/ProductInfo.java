/*
 * A product description message holding SKU, price in float and micros, an intro price, title,
 * description, type and a period object. Each field is written as a short tag followed by its
 * value, and only when it differs from the default set by reset. countFields applies the same
 * tests, so the count in the header matches the fields written. readField dispatches on the tag,
 * so fields may arrive in any order. computeSize derives a number from the three price fields plus
 * the base size.
 */
package com.teltatra.a.k.catalog;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.purchase.model.ProductBase;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ProductInfo extends BaseMessage {
  public int classTag = -47863478;
  public float price;
  public int priceMicros;
  public int introPriceMicros;
  public String description;
  public String sku;
  public String productType;
  public String title;
  public ProductBase period;

  public static ProductInfo create() {
    return new ProductInfo().reset();
  }

  @Override
  public void readField(ValueReader valueReader, short fieldTag) {
    switch (fieldTag) {
      case -5227:
        priceMicros = valueReader.readInt();
        break;
      case -31900:
        title = valueReader.readString();
        break;
      case -30867:
        introPriceMicros = valueReader.readInt();
        break;
      case -26958:
        // readObject's result is cast directly, so any other object type under this tag throws
        // ClassCastException.
        period = (ProductBase) valueReader.readObject();
        break;
      case -24530:
        sku = valueReader.readString();
        break;
      case -15066:
        productType = valueReader.readString();
        break;
      case 236:
        description = valueReader.readString();
        break;
      case 27437:
        price = valueReader.readFloat();
        break;
      default:
        super.readField(valueReader, fieldTag);
        break;
    }
  }

  @Override
  public void writeHeader(DataWriter writer) {
    writer.writeInt(1420349581);
    writer.writeInt(countFields());
    writeFields(writer);
  }

  /**
   * These defaults (empty strings, zeros, null) are exactly the values writeFields omits, so a
   * freshly reset message writes only the base fields.
   */
  public final ProductInfo reset() {
    resetBase();
    sku = "";
    priceMicros = 0;
    introPriceMicros = 0;
    price = 0.0f;
    title = "";
    description = "";
    productType = "";
    period = null;
    return this;
  }

  @Override
  public void writeFields(DataWriter fieldWriter) {
    super.writeFields(fieldWriter);
    // The write order differs from readField's case order, which is harmless because reading
    // dispatches on each tag.
    if (!StringUtils.isEqual(sku, "")) {
      fieldWriter.writeShort((short) -24530);
      fieldWriter.writeString(sku);
    }
    if (priceMicros != 0) {
      fieldWriter.writeShort((short) -5227);
      fieldWriter.writeInt(priceMicros);
    }
    if (introPriceMicros != 0) {
      fieldWriter.writeShort((short) -30867);
      fieldWriter.writeInt(introPriceMicros);
    }
    if (price != 0.0f) {
      fieldWriter.writeShort((short) 27437);
      fieldWriter.writeFloat(price);
    }
    if (!StringUtils.isEqual(title, "")) {
      fieldWriter.writeShort((short) -31900);
      fieldWriter.writeString(title);
    }
    if (!StringUtils.isEqual(description, "")) {
      fieldWriter.writeShort((short) 236);
      fieldWriter.writeString(description);
    }
    if (!StringUtils.isEqual(productType, "")) {
      fieldWriter.writeShort((short) -15066);
      fieldWriter.writeString(productType);
    }
    if (period != null) {
      fieldWriter.writeShort((short) -26958);
      fieldWriter.writeObject(period);
    }
  }


  @Override
  public int computeSize() {
    int size = 0;
    // Values whose magnitude exceeds 100000 are shifted right by 4 before being added. For
    // example, priceMicros 990000 adds 61875, while 50000 adds 50000 unchanged.
    if (MathUtil.absInt(priceMicros) > 100000) {
      size += priceMicros >> 4;
    } else {
      size += priceMicros;
    }
    if (MathUtil.absInt(introPriceMicros) > 100000) {
      size += introPriceMicros >> 4;
    } else {
      size += introPriceMicros;
    }
    // The float price is truncated toward zero, so 4.99 adds 4.
    size += ((int) price);
    size += super.computeSize();
    return size;
  }

  /**
   * Must test the same conditions as writeFields, or the header count will disagree with the
   * fields actually written.
   */
  @Override
  public int countFields() {
    int fieldCount = super.countFields();
    if (!StringUtils.isEqual(sku, "")) {
      fieldCount++;
    }
    if (priceMicros != 0) {
      fieldCount++;
    }
    if (introPriceMicros != 0) {
      fieldCount++;
    }
    if (price != 0.0f) {
      fieldCount++;
    }
    if (!StringUtils.isEqual(title, "")) {
      fieldCount++;
    }
    if (!StringUtils.isEqual(description, "")) {
      fieldCount++;
    }
    if (!StringUtils.isEqual(productType, "")) {
      fieldCount++;
    }
    if (period != null) {
      fieldCount++;
    }
    return fieldCount;
  }

}
