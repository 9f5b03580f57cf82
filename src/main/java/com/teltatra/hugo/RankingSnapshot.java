/*
 * Holds an identifier string and an int array as a record that travels in two encodings: a tagged
 * binary stream and an XML element. For the binary stream, writeHeader writes a fixed type value,
 * then the count from countFields, then writeFields, so countFields and writeFields must test the
 * same conditions; readField reads the fields back tag by tag. For XML, appendXml writes the
 * element and handleResult parses it. clear, called by create, sets the defaults that drop both
 * fields from the binary form.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class RankingSnapshot extends com.teltatra.soap.Record {

  public String identifier;
  public int[] valueArray;

  public int typeTag = -47863478;


  public static RankingSnapshot create() {
    return new RankingSnapshot().clear();
  }

  @Override
  public void readField(com.teltatra.collections.ValueReader reader, short fieldType) {
    // Each tag is the short that writeFields writes before that field; any other tag is passed to
    // the superclass.
    switch (fieldType) {
      case -3004: this.identifier = reader.readString(); break;
      case 32374: this.valueArray = reader.readIntArray(); break;
      default: super.readField(reader, fieldType);
    }
  }

  @Override
  public void writeHeader(com.teltatra.collections.DataWriter writer) {
    writer.writeInt(-488142924);

    writer.writeInt(countFields());
    writeFields(writer);
  }

  @Override
  public void appendXml(CharBuilder buf) {
    buf.appendString("<HugoRankingSnapshot>");
    buf.appendString("<identifier>");
    buf.appendString(com.teltatra.soap.XmlEscaper.escapeXml(identifier));
    buf.appendString("</identifier>");
    buf.appendString("<valueArray>");
    buf.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(valueArray));
    buf.appendString("</valueArray>");
    // recordId and flags appear only when non-zero, and flags is written under the CreatorId
    // element, which is also where handleResult reads it back from.
    if (recordId != 0) {
      buf.appendString("<RecordId>");
      buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(recordId));
      buf.appendString("</RecordId>");
    }
    if (flags != 0) {
      buf.appendString("<CreatorId>");
      buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(flags));
      buf.appendString("</CreatorId>");
    }
    buf.appendString("</HugoRankingSnapshot>");
  }

  @Override
  public void writeFields(com.teltatra.collections.DataWriter writer) {
    super.writeFields(writer);

    // An empty identifier or a null valueArray writes nothing, so after clear only the superclass
    // fields are written.
    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(identifier, "")) {
      writer.writeShort((short) -3004);
      writer.writeString(identifier);
    }

    if (valueArray != null) {
      writer.writeShort((short) 32374);
      writer.writeIntArray(valueArray);
    }
  }

  @Override
  public void handleResult(com.teltatra.chat.io.SimpleXmlParser parser) {
    String tag;

    // Fields whose elements are absent keep their current values, and element names not listed
    // here assign nothing.
    while (parser.nextElement()) {
      tag = parser.elementName();

      if (tag.equals("identifier")) {
        identifier = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1));
      }

      else if (tag.equals("valueArray")) {
        valueArray = com.teltatra.soap.IntArrayCodec.stringToIntArray(parser.readText(0));
      }

      else if (tag.equals("RecordId")) {
        recordId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("CreatorId")) {
        flags = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }
    }
  }

  @Override
  public int computeSize() {
    int size = 0;

    size += super.computeSize();
    return size;
  }

  @Override
  public int countFields() {
    int count = 0;
    count += super.countFields();
    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(identifier, "")) { count++; }
    if (valueArray != null) { count++; }

    return count;
  }

  public final RankingSnapshot clear() {
    this.reset();

    this.identifier = "";
    this.valueArray = null;

    return this;
  }
}
