/*
 * Holds a five-field variant of the record: category, sentBy, sentTo, time and unitId, with the
 * same short tags and XML names as HugoAllianceDonations, but without clientVersion and requestId
 * and with its own leading int in writeHeader. The flow matches the larger record. writeHeader
 * writes the count from countFields, then the entries from writeFields, whose non-zero tests
 * agree. readField decodes the tags in any order, and appendXml and handleResult convert to and
 * from XML.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class HugoAllianceDonations2 extends Record {

  public int category;
  public String sentBy;
  public int sentTo;
  public int time;
  public int unitId;
  public int typeId = -47863478;

  /**
   * Calls reset before setting the defaults and returns this for chaining. sentBy becomes an empty
   * string, the value treated as absent when writing and counting.
   */
  public final HugoAllianceDonations2 clearFields() {
    reset();
    this.category = 0;
    this.sentBy = "";
    this.sentTo = 0;
    this.time = 0;
    this.unitId = 0;
    return this;
  }

  @Override
  public void readField(ValueReader ds, short field) {
    switch (field) {
      case -18925: {
        this.category = ds.readInt();
        break;
      }
      case -15303: {
        this.sentTo = ds.readInt();
        break;
      }
      case 11507: {
        this.sentBy = ds.readString();
        break;
      }
      case -11170: {
        this.unitId = ds.readInt();
        break;
      }
      case 15797: {
        this.time = ds.readInt();
        break;
      }
      default: {
        super.readField(ds, field);
        break;
      }
    }
  }

  /**
   * Starts from zeros and an empty sender, so unset fields are left out by writeFields.
   */
  public static HugoAllianceDonations2 create() {
    return new HugoAllianceDonations2().clearFields();
  }

  @Override
  public void writeHeader(DataWriter w) {
    // This leading int differs from the one HugoAllianceDonations writes, even though the two
    // records share field tags.
    w.writeInt(-2054522669);
    w.writeInt(countFields());
    writeFields(w);
  }

  @Override
  public void appendXml(CharBuilder ds) {
    ds.appendString("<HugoAllianceDonations2>");
    ds.appendString("<HAD_Category>");
    ds.appendString(StringUtil.intToString(this.category));
    ds.appendString("</HAD_Category>");
    ds.appendString("<HAD_SentBy>");
    ds.appendString(XmlEscaper.escapeXml(this.sentBy));
    ds.appendString("</HAD_SentBy>");
    ds.appendString("<HAD_SentTo>");
    ds.appendString(StringUtil.intToString(this.sentTo));
    ds.appendString("</HAD_SentTo>");
    ds.appendString("<HAD_Time>");
    ds.appendString(StringUtil.intToString(this.time));
    ds.appendString("</HAD_Time>");
    ds.appendString("<HAD_UnitID>");
    ds.appendString(StringUtil.intToString(this.unitId));
    ds.appendString("</HAD_UnitID>");
    if (this.recordId != 0) {
      ds.appendString("<RecordId>");
      ds.appendString(StringUtil.intToString(this.recordId));
      ds.appendString("</RecordId>");
    }
    if (this.flags != 0) {
      ds.appendString("<CreatorId>");
      ds.appendString(StringUtil.intToString(this.flags));
      ds.appendString("</CreatorId>");
    }
    ds.appendString("</HugoAllianceDonations2>");
  }

  @Override
  public void writeFields(DataWriter w) {
    // Inherited entries first, then each non-zero local field as a short tag and its value. The
    // empty sender is omitted.
    super.writeFields(w);
    if (this.category != 0) {
      w.writeShort((short)-18925);
      w.writeInt(this.category);
    }
    if (!StringUtils.equals(this.sentBy, "")) {
      w.writeShort((short)11507);
      w.writeString(this.sentBy);
    }
    if (this.sentTo != 0) {
      w.writeShort((short)-15303);
      w.writeInt(this.sentTo);
    }
    if (this.time != 0) {
      w.writeShort((short)15797);
      w.writeInt(this.time);
    }
    if (this.unitId != 0) {
      w.writeShort((short)-11170);
      w.writeInt(this.unitId);
    }
  }

  @Override
  public void handleResult(SimpleXmlParser stream) {
    // ClientVersion and HAD_RequestID match no branch here and are ignored, as are other unknown
    // tags. The sender reads content 1 where the int tags read content 0.
    while (stream.parseNextTag()) {
      String tag = stream.getTagName();
      if (tag.equals("HAD_Category")) {
        this.category = StringUtil.parseInt(stream.getContentAt(0));
      } else if (tag.equals("HAD_SentBy")) {
        this.sentBy = XmlEscaper.unescapeXml(stream.getContentAt(1));
      } else if (tag.equals("HAD_SentTo")) {
        this.sentTo = StringUtil.parseInt(stream.getContentAt(0));
      } else if (tag.equals("HAD_Time")) {
        this.time = StringUtil.parseInt(stream.getContentAt(0));
      } else if (tag.equals("HAD_UnitID")) {
        this.unitId = StringUtil.parseInt(stream.getContentAt(0));
      } else if (tag.equals("RecordId")) {
        this.recordId = StringUtil.parseInt(stream.getContentAt(0));
      } else if (tag.equals("CreatorId")) {
        this.flags = StringUtil.parseInt(stream.getContentAt(0));
      }
    }
  }

  // Values above 100000 in magnitude are added scaled down by 16.
  @Override
  public int computeSize() {
    // For example, category 5 and time 320000 add 5 and 20000 (320000 >> 4) to the inherited size.
    // Exactly 100000 is added unscaled.
    int size = super.computeSize();
    if (MathUtil.absInt(this.category) > 100000) {
      size += this.category >> 4;
    } else {
      size += this.category;
    }
    if (MathUtil.absInt(this.sentTo) > 100000) {
      size += this.sentTo >> 4;
    } else {
      size += this.sentTo;
    }
    if (MathUtil.absInt(this.time) > 100000) {
      size += this.time >> 4;
    } else {
      size += this.time;
    }
    if (MathUtil.absInt(this.unitId) > 100000) {
      size += this.unitId >> 4;
    } else {
      size += this.unitId;
    }
    return size;
  }
  
  @Override
  public int countFields() {
    // Must keep the same conditions as writeFields, or the count written by writeHeader will not
    // match the entries that follow.
    int count = super.countFields();
    if (this.category != 0)
      ++count;
    if (!StringUtils.equals(this.sentBy, ""))
      ++count;
    if (this.sentTo != 0)
      ++count;
    if (this.time != 0)
      ++count;
    if (this.unitId != 0)
      ++count;
    return count;
  }
}
