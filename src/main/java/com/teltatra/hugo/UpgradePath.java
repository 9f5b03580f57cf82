/*
 * Holds an upgrade path record: its own Hugo_RecordId value, separate from the base recordId, and
 * an int array of static unit classes. It converts between fields, a tagged binary form through
 * writeHeader, writeFields and readField, and XML through appendXml and handleResult. The binary
 * form leaves out zero or null fields, and countFields counts exactly the ones left in.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class UpgradePath extends Record {
  /**
   * Written as Hugo_RecordId and tag -4402; the base recordId is a different field, written as
   * RecordId only when nonzero.
   */
  public int hugoRecordId;
  public int[] staticUnitClasses;

  public final UpgradePath resetFields() {
    super.reset();
    this.hugoRecordId = 0;
    this.staticUnitClasses = null;
    return this;
  }

  public int typeHash = -47863478;

  public static UpgradePath create() {
    return new UpgradePath().resetFields();
  }

  @Override
  public void readField(ValueReader vr, short tag) {
    // Tags -4402 and 7922 must match writeFields; other tags go to the base record.
    switch (tag) {
      case -4402: {
        this.hugoRecordId = vr.readInt();
        return;
      }
      case 7922: {
        this.staticUnitClasses = vr.readIntArray();
        return;
      }
    }
    super.readField(vr, tag);
  }

  @Override
  public void writeHeader(DataWriter clientHandler) {
    clientHandler.writeInt(1388787060);
    clientHandler.writeInt(countFields());
    writeFields(clientHandler);
  }

  @Override
  public void appendXml(CharBuilder text) {
    // Both own elements are always written, even at zero or null; RecordId and CreatorId appear
    // only when nonzero, with CreatorId taken from flags.
    text.appendString("<HugoUpgradePath>");
    text.appendString("<Hugo_RecordId>");
    text.appendString(StringUtil.intToString(this.hugoRecordId));
    text.appendString("</Hugo_RecordId>");
    text.appendString("<Hugo_staticUnitClasses>");
    text.appendString(IntArrayCodec.intArrayToString(this.staticUnitClasses));
    text.appendString("</Hugo_staticUnitClasses>");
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
    text.appendString("</HugoUpgradePath>");
  }

  @Override
  public void writeFields(DataWriter clientHandler) {
    super.writeFields(clientHandler);
    if (this.hugoRecordId != 0) {
      clientHandler.writeShort((short)-4402);
      clientHandler.writeInt(this.hugoRecordId);
    }
    if (this.staticUnitClasses != null) {
      clientHandler.writeShort((short)7922);
      clientHandler.writeIntArray(this.staticUnitClasses);
    }
  }

  @Override
  public void handleResult(SimpleXmlParser p) {
    while (p.parseNextTag()) {
      String tagName = p.getTagName();
      if (tagName.equals("Hugo_RecordId")) {
        this.hugoRecordId = StringUtil.parseInt(p.getContentAt(0));
        continue;
      }
      if (tagName.equals("Hugo_staticUnitClasses")) {
        this.staticUnitClasses = IntArrayCodec.stringToIntArray(p.getContentAt(0));
        continue;
      }
      if (tagName.equals("RecordId")) {
        this.recordId = StringUtil.parseInt(p.getContentAt(0));
        continue;
      }
      if (tagName.equals("CreatorId")) {
        this.flags = StringUtil.parseInt(p.getContentAt(0));
        continue;
      }
    }
  }

  @Override
  public int computeSize() {
    // Only hugoRecordId counts here: 200000 is over the limit and adds 200000 >> 4 = 12500, while
    // 5000 adds 5000; the class array adds nothing.
    int size = 0;
    // large values are scaled down before they are summed
    if (MathUtil.absInt(this.hugoRecordId) > 100000) {
      size += this.hugoRecordId >> 4;
    } else {
      size += this.hugoRecordId;
    }
    size+=super.computeSize();
    return size;    
  }

  @Override
  public int countFields() {
    // Must test the same conditions as writeFields so the count in writeHeader matches the values
    // written.
    int count = super.countFields();
    if (this.hugoRecordId != 0) {
      ++count;
    }
    if (this.staticUnitClasses != null) {
      ++count;
    }
    return count;
  }
}
