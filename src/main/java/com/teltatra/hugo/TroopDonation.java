/*
 * Holds one troop donation record and converts it between fields, a tagged binary form and XML.
 * writeHeader writes a fixed int, the number of present fields from countFields, then writeFields;
 * readField reads one tagged value back using the same tag numbers. appendXml and handleResult do
 * the same for XML, where CreatorId carries the base flags field. deleteRecord and newQuery both
 * reach the HugoTroopDonation table.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.FlagStatusResult;
import com.teltatra.core.tasks.Task;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TroopDonation extends Record {
  public String donateFromName;
  public int donateTime;
  public int donateTo;
  public int[] donationCategory;
  public int[] donationList;

  /**
   * These defaults are exactly the values writeFields and countFields treat as absent, so a newly
   * created record writes only its base fields.
   */
  public final TroopDonation resetFields() {
    super.reset();
    this.donateFromName = "";
    this.donateTime = 0;
    this.donateTo = 0;
    this.donationCategory = null;
    this.donationList = null;
    return this;
  }

  public int typeHash = -47863478;

  public static TroopDonation create() {
    return new TroopDonation().resetFields();
  }

  /**
   * A record id of zero gives an already failed result with a message, and no delete is sent to
   * the session.
   */
  public static Task deleteRecord(OsaoSession session, int recordId) {
    return recordId == 0 ? FlagStatusResult.create(false, 0, "Failed to delete item, no record ID.") : Record.deleteRecord(session, recordId, "HugoTroopDonation");
  }

  public static TroopDonationQuery newQuery(int initialCapacity, int pageStart, int pageSize) {
    return TroopDonationQuery.create(initialCapacity, pageStart, pageSize);
  }

  @Override
  public void readField(ValueReader vr, short tag) {
    // Each case must use the same tag that writeFields writes for that field; any other tag falls
    // through to super.readField.
    switch (tag) {
      case -32361: {
        this.donateTime = vr.readInt();
        return;
      }
      case -10444: {
        this.donateFromName = vr.readString();
        return;
      }
      case -2575: {
        this.donateTo = vr.readInt();
        return;
      }
      case 31964: {
        this.donationCategory = vr.readIntArray();
        return;
      }
      case -24203: {
        this.donationList = vr.readIntArray();
        return;
      }
    }
    super.readField(vr, tag);
  }

  @Override
  public void writeHeader(DataWriter clientHandler) {
    // The count goes out before the fields and must equal the number of tagged values writeFields
    // emits, which is why both methods skip the same default values.
    clientHandler.writeInt(-1805137895);
    clientHandler.writeInt(countFields());
    writeFields(clientHandler);
  }

  @Override
  public void appendXml(CharBuilder text) {
    // Unlike writeFields, every donation element is written even when empty or zero; only RecordId
    // and CreatorId are left out when zero.
    text.appendString("<HugoTroopDonation>");
    text.appendString("<Hugo_DonateFromName>");
    text.appendString(XmlEscaper.escapeXml(this.donateFromName));
    text.appendString("</Hugo_DonateFromName>");
    text.appendString("<Hugo_DonateTime>");
    text.appendString(StringUtil.intToString(this.donateTime));
    text.appendString("</Hugo_DonateTime>");
    text.appendString("<Hugo_DonateTo>");
    text.appendString(StringUtil.intToString(this.donateTo));
    text.appendString("</Hugo_DonateTo>");
    text.appendString("<Hugo_DonationCategory>");
    text.appendString(IntArrayCodec.intArrayToString(this.donationCategory));
    text.appendString("</Hugo_DonationCategory>");
    text.appendString("<Hugo_DonationList>");
    text.appendString(IntArrayCodec.intArrayToString(this.donationList));
    text.appendString("</Hugo_DonationList>");
    if (this.recordId != 0) {
      text.appendString("<RecordId>");
      text.appendString(StringUtil.intToString(this.recordId));
      text.appendString("</RecordId>");
    }
    if (this.flags != 0) {
      text.appendString("<CreatorId>");
      text.appendString(StringUtil.intToString(this.flags));
      text.appendString("</CreatorId>");
    }
    text.appendString("</HugoTroopDonation>");
  }

  @Override
  public void writeFields(DataWriter clientHandler) {
    super.writeFields(clientHandler);
    if (!(StringUtils.isEqual(this.donateFromName,""))) {
      clientHandler.writeShort((short)-10444);
      clientHandler.writeString(this.donateFromName);
    }
    if (this.donateTime != 0) {
      clientHandler.writeShort((short)-32361);
      clientHandler.writeInt(this.donateTime);
    }
    if (this.donateTo != 0) {
      clientHandler.writeShort((short)-2575);
      clientHandler.writeInt(this.donateTo);
    }
    if (this.donationCategory != null) {
      clientHandler.writeShort((short)31964);
      clientHandler.writeIntArray(this.donationCategory);
    }
    if (this.donationList != null) {
      clientHandler.writeShort((short)-24203);
      clientHandler.writeIntArray(this.donationList);
    }
  }

  @Override
  public void handleResult(SimpleXmlParser p) {
    while (p.parseNextTag()) {
      String tagName = p.getTagName();
      if (tagName.equals("Hugo_DonateFromName")) {
        // The name is unescaped here to undo escapeXml in appendXml.
        this.donateFromName = XmlEscaper.unescapeXml(p.getContentAt(1));
        continue;
      }
      if (tagName.equals("Hugo_DonateTime")) {
        this.donateTime = StringUtil.parseInt(p.getContentAt(0));
        continue;
      }
      if (tagName.equals("Hugo_DonateTo")) {
        this.donateTo = StringUtil.parseInt(p.getContentAt(0));
        continue;
      }
      if (tagName.equals("Hugo_DonationCategory")) {
        this.donationCategory = IntArrayCodec.stringToIntArray(p.getContentAt(0));
        continue;
      }
      if (tagName.equals("Hugo_DonationList")) {
        this.donationList = IntArrayCodec.stringToIntArray(p.getContentAt(0));
        continue;
      }
      if (tagName.equals("RecordId")) {
        this.recordId = StringUtil.parseInt(p.getContentAt(0));
        continue;
      }
      // CreatorId is read into flags, mirroring what appendXml writes.
      if (tagName.equals("CreatorId")) {
        this.flags = StringUtil.parseInt(p.getContentAt(0));
        continue;
      }
    }
  }

  @Override
  public int computeSize() {
    // Worked example: donateTime 160000 is over the limit and adds 160000 >> 4 = 10000, donateTo
    // 500 adds 500, so the result is 10500 plus the base size; the name and both arrays add
    // nothing.
    int size = 0;
    // large values are scaled down before they are summed
    if (MathUtil.absInt(this.donateTime) > 100000) {
      size += this.donateTime >> 4;
    } else {
      size += this.donateTime;
    }
    if (MathUtil.absInt(this.donateTo) > 100000) {
      size += this.donateTo >> 4;
    } else {
      size += this.donateTo;
    }
    size+=super.computeSize();
    return size;    
  }

  @Override
  public int countFields() {
    // Must test the same conditions as writeFields, or the count written by writeHeader will not
    // match the values that follow it.
    int count = super.countFields();
    if (!(StringUtils.isEqual(this.donateFromName,""))) {
      ++count;
    }
    if (this.donateTime != 0) {
      ++count;
    }
    if (this.donateTo != 0) {
      ++count;
    }
    if (this.donationCategory != null) {
      ++count;
    }
    if (this.donationList != null) {
      ++count;
    }
    return count;
  }
}
