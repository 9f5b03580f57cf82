/*
 * Carries one server message row with nineteen fields of its own, fourteen ints and five strings,
 * and moves it between a tagged binary stream and XML. writeHeader writes a fixed type value, the
 * count from countFields, then writeFields, which emits a short tag and the value only for
 * non-empty strings and non-zero ints; readField maps those same tags back onto fields. appendXml
 * writes every field whatever its value, and handleResult reads the same element names back.
 * computeSize derives a number from the int fields, and query opens a ServerMessagesQuery whose
 * getResult builds instances of this class.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;

public class ServerMessages extends com.teltatra.soap.Record {

  /**
   * clear resets string fields to the empty string and int fields to zero. writeFields skips those
   * values, so on the binary stream a zero or empty field cannot be told apart from one that was
   * never sent.
   */
  public String debugTitle;
  public int existingProductId;
  public int getClassId;
  public String messageBody;
  public int messageExpiry;
  public int messageFlags;
  public int messageId;
  public int messageImage;
  public String messageImageUrl;
  public int messagePlatform;
  public int messagePlayerRankMax;
  public int messagePlayerRankMin;
  public int messageRewardAmount;
  public int messageRewardResource;
  public int messageStart;
  public String messageTitle;
  public String messageUrl;
  public int messageVersionMin;
  public int productId;

  public int typeTag = -47863478;

  /**
   * Delegates to ServerMessagesQuery.create with the same start row, end row and step.
   */
  public static ServerMessagesQuery query(int startRow, int endRow, int step) { return ServerMessagesQuery.create(startRow, endRow, step); }


  /**
   * Returns a fresh instance passed through clear, so string fields start as the empty string
   * rather than Java's null.
   */
  public static ServerMessages create() {
    return new ServerMessages().clear();
  }

  @Override
  public void readField(com.teltatra.collections.ValueReader reader, short fieldType) {
    // Cases are keyed by tag, so their order need not follow the write order in writeFields. Each
    // tag equals the one writeFields puts before that field, and an unmatched tag is passed to the
    // superclass.
    switch (fieldType) {
      case -21747: this.existingProductId = reader.readInt(); break;
      case -19757: this.messageExpiry = reader.readInt(); break;
      case -18726: this.messageRewardResource = reader.readInt(); break;
      case -17528: this.productId = reader.readInt(); break;
      case -13734: this.messageUrl = reader.readString(); break;
      case -1912: this.messageStart = reader.readInt(); break;
      case -5732: this.messagePlayerRankMax = reader.readInt(); break;
      case -8940: this.messageVersionMin = reader.readInt(); break;
      case -6207: this.messageRewardAmount = reader.readInt(); break;
      case 24867: this.messageTitle = reader.readString(); break;
      case -13178: this.messageImageUrl = reader.readString(); break;
      case 30913: this.messageFlags = reader.readInt(); break;
      case 8469: this.messageBody = reader.readString(); break;
      case -5432: this.messagePlayerRankMin = reader.readInt(); break;
      case -17656: this.debugTitle = reader.readString(); break;
      case 2330: this.getClassId = reader.readInt(); break;
      case 8173: this.messageId = reader.readInt(); break;
      case -3300: this.messageImage = reader.readInt(); break;
      case -1197: this.messagePlatform = reader.readInt(); break;
      default: super.readField(reader, fieldType);
    }
  }

  @Override
  public void writeHeader(com.teltatra.collections.DataWriter writer) {
    // The count written here comes from countFields, so it matches the pairs writeFields emits
    // next only while both methods keep the same conditions.
    writer.writeInt(1708196132);

    writer.writeInt(countFields());
    writeFields(writer);
  }

  @Override
  public void appendXml(CharBuilder buf) {
    // Unlike writeFields, every field is written here even when zero or empty. Element names
    // differ from field names, e.g. productId becomes ProductID, and handleResult must use the
    // same spellings.
    buf.appendString("<HugoServerMessages>");
    buf.appendString("<DebugTitle>");
    // escapeXml is applied to all five string fields, and handleResult reverses it with
    // unescapeXml; int fields go through intToString instead.
    buf.appendString(com.teltatra.soap.XmlEscaper.escapeXml(debugTitle));
    buf.appendString("</DebugTitle>");
    buf.appendString("<ExistingProductID>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(existingProductId));
    buf.appendString("</ExistingProductID>");
    buf.appendString("<GetClassID>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(getClassId));
    buf.appendString("</GetClassID>");
    buf.appendString("<MessageBody>");
    buf.appendString(com.teltatra.soap.XmlEscaper.escapeXml(messageBody));
    buf.appendString("</MessageBody>");
    buf.appendString("<MessageExpiry>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messageExpiry));
    buf.appendString("</MessageExpiry>");
    buf.appendString("<MessageFlags>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messageFlags));
    buf.appendString("</MessageFlags>");
    buf.appendString("<MessageID>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messageId));
    buf.appendString("</MessageID>");
    buf.appendString("<MessageImage>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messageImage));
    buf.appendString("</MessageImage>");
    buf.appendString("<MessageImageURL>");
    buf.appendString(com.teltatra.soap.XmlEscaper.escapeXml(messageImageUrl));
    buf.appendString("</MessageImageURL>");
    buf.appendString("<MessagePlatform>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messagePlatform));
    buf.appendString("</MessagePlatform>");
    buf.appendString("<MessagePlayerRankMax>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messagePlayerRankMax));
    buf.appendString("</MessagePlayerRankMax>");
    buf.appendString("<MessagePlayerRankMin>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messagePlayerRankMin));
    buf.appendString("</MessagePlayerRankMin>");
    buf.appendString("<MessageRewardAmount>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messageRewardAmount));
    buf.appendString("</MessageRewardAmount>");
    buf.appendString("<MessageRewardResource>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messageRewardResource));
    buf.appendString("</MessageRewardResource>");
    buf.appendString("<MessageStart>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messageStart));
    buf.appendString("</MessageStart>");
    buf.appendString("<MessageTitle>");
    buf.appendString(com.teltatra.soap.XmlEscaper.escapeXml(messageTitle));
    buf.appendString("</MessageTitle>");
    buf.appendString("<MessageURL>");
    buf.appendString(com.teltatra.soap.XmlEscaper.escapeXml(messageUrl));
    buf.appendString("</MessageURL>");
    buf.appendString("<MessageVersionMin>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(messageVersionMin));
    buf.appendString("</MessageVersionMin>");
    buf.appendString("<ProductID>");
    buf.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(productId));
    buf.appendString("</ProductID>");
    // recordId and flags come from the superclass and appear only when non-zero; flags is written
    // under the CreatorId element, and handleResult reads CreatorId back into flags.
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
    buf.appendString("</HugoServerMessages>");
  }

  @Override
  public void writeFields(com.teltatra.collections.DataWriter writer) {
    // Superclass fields are written first, then each own field as a short tag followed by its
    // value. A new field needs a matching case in readField and a matching condition in
    // countFields.
    super.writeFields(writer);

    // A string is skipped when it equals the empty string; with debugTitle "Hi", this writes the
    // tag -17656 and then the string.
    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(debugTitle, "")) {
      writer.writeShort((short) -17656);
      writer.writeString(debugTitle);
    }

    // Int fields are skipped at zero, so an existingProductId of 0 adds nothing to the stream,
    // while 5 writes the tag -21747 and then 5.
    if (existingProductId != 0) {
      writer.writeShort((short) -21747);
      writer.writeInt(existingProductId);
    }

    if (getClassId != 0) {
      writer.writeShort((short) 2330);
      writer.writeInt(getClassId);
    }

    // messageBody follows the same empty-string rule as debugTitle, as do messageImageUrl,
    // messageTitle and messageUrl below.
    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(messageBody, "")) {
      writer.writeShort((short) 8469);
      writer.writeString(messageBody);
    }

    if (messageExpiry != 0) {
      writer.writeShort((short) -19757);
      writer.writeInt(messageExpiry);
    }

    if (messageFlags != 0) {
      writer.writeShort((short) 30913);
      writer.writeInt(messageFlags);
    }

    if (messageId != 0) {
      writer.writeShort((short) 8173);
      writer.writeInt(messageId);
    }

    if (messageImage != 0) {
      writer.writeShort((short) -3300);
      writer.writeInt(messageImage);
    }

    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(messageImageUrl, "")) {
      writer.writeShort((short) -13178);
      writer.writeString(messageImageUrl);
    }

    if (messagePlatform != 0) {
      writer.writeShort((short) -1197);
      writer.writeInt(messagePlatform);
    }

    if (messagePlayerRankMax != 0) {
      writer.writeShort((short) -5732);
      writer.writeInt(messagePlayerRankMax);
    }

    if (messagePlayerRankMin != 0) {
      writer.writeShort((short) -5432);
      writer.writeInt(messagePlayerRankMin);
    }

    if (messageRewardAmount != 0) {
      writer.writeShort((short) -6207);
      writer.writeInt(messageRewardAmount);
    }

    if (messageRewardResource != 0) {
      writer.writeShort((short) -18726);
      writer.writeInt(messageRewardResource);
    }

    if (messageStart != 0) {
      writer.writeShort((short) -1912);
      writer.writeInt(messageStart);
    }

    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(messageTitle, "")) {
      writer.writeShort((short) 24867);
      writer.writeString(messageTitle);
    }

    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(messageUrl, "")) {
      writer.writeShort((short) -13734);
      writer.writeString(messageUrl);
    }

    if (messageVersionMin != 0) {
      writer.writeShort((short) -8940);
      writer.writeInt(messageVersionMin);
    }

    // productId is the last pair written. Because readField accepts pairs in any order, appending
    // a new field after it needs only a new tag, not a reordering.
    if (productId != 0) {
      writer.writeShort((short) -17528);
      writer.writeInt(productId);
    }
  }

  @Override
  public void handleResult(com.teltatra.chat.io.SimpleXmlParser parser) {
    String tag;

    // Fields are assigned only from elements that are present; others keep what they held.
    // getResult in ServerMessagesQuery supplies a freshly cleared instance, so absent elements
    // leave the defaults there. String elements are read with readText(1) and unescaped, ints with
    // readText(0) and parsed.
    while (parser.nextElement()) {
      tag = parser.elementName();

      // Element names are compared with equals, so matching is case-sensitive: productid would not
      // match ProductID.
      if (tag.equals("DebugTitle")) {
        debugTitle = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1));
      }

      else if (tag.equals("ExistingProductID")) {
        existingProductId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("GetClassID")) {
        getClassId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessageBody")) {
        messageBody = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1));
      }

      else if (tag.equals("MessageExpiry")) {
        messageExpiry = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessageFlags")) {
        messageFlags = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessageID")) {
        messageId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessageImage")) {
        messageImage = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessageImageURL")) {
        messageImageUrl = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1));
      }

      else if (tag.equals("MessagePlatform")) {
        messagePlatform = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessagePlayerRankMax")) {
        messagePlayerRankMax = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessagePlayerRankMin")) {
        messagePlayerRankMin = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessageRewardAmount")) {
        messageRewardAmount = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessageRewardResource")) {
        messageRewardResource = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessageStart")) {
        messageStart = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("MessageTitle")) {
        messageTitle = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1));
      }

      else if (tag.equals("MessageURL")) {
        messageUrl = com.teltatra.soap.XmlEscaper.unescapeXml(parser.readText(1));
      }

      else if (tag.equals("MessageVersionMin")) {
        messageVersionMin = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("ProductID")) {
        productId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("RecordId")) {
        // RecordId and CreatorId fill the superclass fields recordId and flags, matching the
        // elements appendXml writes.
        recordId = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }

      else if (tag.equals("CreatorId")) {
        flags = com.teltatra.rfnative.rflib.StringUtil.parseInt(parser.readText(0));
      }
    }
  }

  @Override
  public int computeSize() {
    // Each int field adds either its own value or, past the threshold, its value shifted right by
    // four. For example, a productId of 200000 adds 12500 and a messageFlags of 50000 adds 50000
    // unchanged. The shift keeps the sign and rounds down, so -100017 adds -6252. String fields
    // add nothing, and int addition wraps silently if the total passes Integer.MAX_VALUE.
    int size = 0;

    // values larger than 100000 in magnitude are scaled down by 16 before summing
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(existingProductId) > 100000) ? (existingProductId >> 4) : existingProductId;
    // The threshold is tested on the absolute value, so -150000 is shifted just like 150000.
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(getClassId) > 100000) ? (getClassId >> 4) : getClassId;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messageExpiry) > 100000) ? (messageExpiry >> 4) : messageExpiry;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messageFlags) > 100000) ? (messageFlags >> 4) : messageFlags;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messageId) > 100000) ? (messageId >> 4) : messageId;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messageImage) > 100000) ? (messageImage >> 4) : messageImage;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messagePlatform) > 100000) ? (messagePlatform >> 4) : messagePlatform;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messagePlayerRankMax) > 100000) ? (messagePlayerRankMax >> 4) : messagePlayerRankMax;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messagePlayerRankMin) > 100000) ? (messagePlayerRankMin >> 4) : messagePlayerRankMin;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messageRewardAmount) > 100000) ? (messageRewardAmount >> 4) : messageRewardAmount;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messageRewardResource) > 100000) ? (messageRewardResource >> 4) : messageRewardResource;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messageStart) > 100000) ? (messageStart >> 4) : messageStart;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(messageVersionMin) > 100000) ? (messageVersionMin >> 4) : messageVersionMin;
    size += (com.teltatra.rfnative.rflib.MathUtil.absInt(productId) > 100000) ? (productId >> 4) : productId;
    // The superclass contribution is added last; in RankingSnapshot it is the whole result.
    size += super.computeSize();
    return size;
  }

  @Override
  public int countFields() {
    // Each condition mirrors one test in writeFields, in the same order, so the count writeHeader
    // writes equals the number of tag-value pairs that follow. Changing one method without the
    // other breaks that match.
    int count = 0;
    count += super.countFields();
    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(debugTitle, "")) { count++; }
    if (existingProductId != 0) { count++; }
    if (getClassId != 0) { count++; }
    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(messageBody, "")) { count++; }
    if (messageExpiry != 0) { count++; }
    if (messageFlags != 0) { count++; }
    if (messageId != 0) { count++; }
    if (messageImage != 0) { count++; }
    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(messageImageUrl, "")) { count++; }
    if (messagePlatform != 0) { count++; }
    if (messagePlayerRankMax != 0) { count++; }
    if (messagePlayerRankMin != 0) { count++; }
    if (messageRewardAmount != 0) { count++; }
    if (messageRewardResource != 0) { count++; }
    if (messageStart != 0) { count++; }
    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(messageTitle, "")) { count++; }
    if (!com.teltatra.rfnative.rflib.text.TextUtil.safeEquals(messageUrl, "")) { count++; }
    if (messageVersionMin != 0) { count++; }
    if (productId != 0) { count++; }

    return count;
  }

  public final ServerMessages clear() {
    // reset runs before the own fields are set. Each own field then gets the default that
    // writeFields and countFields treat as absent, and the same instance is returned so create can
    // chain the call.
    this.reset();

    this.debugTitle = "";
    this.existingProductId = 0;
    this.getClassId = 0;
    this.messageBody = "";
    this.messageExpiry = 0;
    this.messageFlags = 0;
    this.messageId = 0;
    this.messageImage = 0;
    this.messageImageUrl = "";
    this.messagePlatform = 0;
    this.messagePlayerRankMax = 0;
    this.messagePlayerRankMin = 0;
    this.messageRewardAmount = 0;
    this.messageRewardResource = 0;
    this.messageStart = 0;
    this.messageTitle = "";
    this.messageUrl = "";
    this.messageVersionMin = 0;
    this.productId = 0;

    return this;
  }
}
