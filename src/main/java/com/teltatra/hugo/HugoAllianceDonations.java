/*
 * Holds one record of six int fields and a sender string, and converts it between a tagged binary
 * stream, an XML text form and a parsed XML result. writeHeader writes a fixed int, then the count
 * from countFields, then the entries from writeFields, so those two methods must apply the same
 * non-zero tests. readField decodes the same short tags in any order. create and clearFields set
 * the defaults that absent fields keep, and delete and query reach the server through an
 * OsaoSession.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.FlagStatusResult;
import com.teltatra.core.tasks.Task;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class HugoAllianceDonations extends Record {

  public int clientVersion;
  public int category;
  public int requestId;
  public String sentBy;
  public int sentTo;
  public int time;
  public int unitId;
  public int typeId = -47863478;

  /**
   * Calls the inherited reset before setting the local defaults and returns this so create can
   * chain it. sentBy becomes an empty string rather than null; that is the value writeFields and
   * countFields treat as absent.
   */
  public final HugoAllianceDonations clearFields() {
    reset();
    this.clientVersion = 0;
    this.category = 0;
    this.requestId = 0;
    this.sentBy = "";
    this.sentTo = 0;
    this.time = 0;
    this.unitId = 0;
    return this;
  }

  /**
   * An id of 0 returns an already-failed status task with a message instead of calling
   * deleteRecord. Any other id, negatives included, goes to deleteRecord under the record name.
   */
  public static Task delete(OsaoSession session, int id) {
    if (id != 0)
      return deleteRecord(session, id, "HugoAllianceDonations");
    else
      return FlagStatusResult.create(false, 0, "Failed to delete item, no record ID.");
  }

  @Override
  public void readField(ValueReader ds, short field) {
    switch (field) {
      case -18925: {
        this.category = ds.readInt();
        break;
      }
      case 25296: {
        this.clientVersion = ds.readInt();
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
      case 7664: {
        this.requestId = ds.readInt();
        break;
      }
      default: {
        super.readField(ds, field);
        break;
      }
    }
  }

  /**
   * Going through clearFields means a new record starts with zeros and an empty sender, the same
   * values writeFields leaves out.
   */
  public static HugoAllianceDonations create() {
    return new HugoAllianceDonations().clearFields();
  }

  /**
   * Passes its three arguments unchanged and in order to HugoAllianceDonationsQuery.create, where
   * they become the field id, minimum and maximum of the range.
   */
  public static HugoAllianceDonationsQuery query(int low, int exact, int high) {
    return HugoAllianceDonationsQuery.create(low, exact, high);
  }

  @Override
  public void writeHeader(DataWriter w) {
    // countFields and writeFields use the same non-zero tests, so the count written here matches
    // the entries that follow. For example, clientVersion 3 and time 9 with the other local fields
    // zero give the inherited count plus 2.
    w.writeInt(-534611130);
    w.writeInt(countFields());
    writeFields(w);
  }

  @Override
  public void appendXml(CharBuilder ds) {
    ds.appendString("<HugoAllianceDonations>");
    ds.appendString("<ClientVersion>");
    ds.appendString(StringUtil.intToString(this.clientVersion));
    ds.appendString("</ClientVersion>");
    ds.appendString("<HAD_Category>");
    ds.appendString(StringUtil.intToString(this.category));
    ds.appendString("</HAD_Category>");
    ds.appendString("<HAD_RequestID>");
    ds.appendString(StringUtil.intToString(this.requestId));
    ds.appendString("</HAD_RequestID>");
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
    ds.appendString("</HugoAllianceDonations>");
  }

  @Override
  public void writeFields(DataWriter w) {
    // Inherited entries come first, then each local field as a short tag followed by its value.
    // Zeros and the empty sender are skipped, so a field set back to zero is not sent at all.
    super.writeFields(w);
    if (this.clientVersion != 0) {
      w.writeShort((short)25296);
      w.writeInt(this.clientVersion);
    }
    if (this.category != 0) {
      w.writeShort((short)-18925);
      w.writeInt(this.category);
    }
    if (this.requestId != 0) {
      w.writeShort((short)7664);
      w.writeInt(this.requestId);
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
    // Walks every tag in the result; unknown tags are skipped, and a tag that appears twice keeps
    // the later value. Int tags read content 0, while the sender reads content 1 and is unescaped.
    while (stream.parseNextTag()) {
      String tag = stream.getTagName();
      if (tag.equals("ClientVersion")) {
        this.clientVersion = StringUtil.parseInt(stream.getContentAt(0));
      } else if (tag.equals("HAD_Category")) {
        this.category = StringUtil.parseInt(stream.getContentAt(0));
      } else if (tag.equals("HAD_RequestID")) {
        this.requestId = StringUtil.parseInt(stream.getContentAt(0));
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
    int size = super.computeSize();
    // The test is strict: 100000 is added as is, but 100001 adds 6250 (100001 >> 4). The shift
    // rounds down, so -200001 adds -12501. The sum is an int and wraps on overflow.
    if (MathUtil.absInt(this.clientVersion) > 100000) {
      size += this.clientVersion >> 4;
    } else {
      size += this.clientVersion;
    }
    if (MathUtil.absInt(this.category) > 100000) {
      size += this.category >> 4;
    } else {
      size += this.category;
    }
    if (MathUtil.absInt(this.requestId) > 100000) {
      size += this.requestId >> 4;
    } else {
      size += this.requestId;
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
    // Uses the same conditions as writeFields. Adding a field needs matching changes here, in
    // writeFields, in readField and in clearFields.
    int count = super.countFields();
    if (this.clientVersion != 0)
      ++count;
    if (this.category != 0)
      ++count;
    if (this.requestId != 0)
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
