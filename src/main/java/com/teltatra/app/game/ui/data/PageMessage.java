/*
 * Holds a page's display flags and counters and serializes them as tagged fields on top of
 * BaseMessage. create builds a fresh instance through reset, readField stores one field per tag,
 * and writeHeader emits a fixed int, then the count from countFields, then the tag/value pairs
 * from writeFields. writeFields and countFields test the same default conditions, so the header
 * count matches the pairs that follow. computeSize folds localeId and pageCount into one int and
 * adds the base size.
 */
package com.teltatra.app.game.ui.data;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class PageMessage extends BaseMessage {
  /**
   * typeId starts at a fixed value and is not read, written or changed by reset.
   */
  public int typeId = -47863478;
  public boolean visible;
  public boolean playedBefore;
  public int localeId;
  public int pageCount;
  public boolean locked;
  public boolean pinned;
  /**
   * Sign-in state the front-end flow reads and sets while running. These fields are not written.
   */
  public boolean facebookLinked;
  public int level;
  public boolean cancelled;
  public boolean restart;
  public boolean signInDisabled;
  public boolean active;
  public boolean loggedIn;
  public boolean skipRetry;
  public int retryCount;

  /**
   * Returns this so create can chain it; typeId and the fields from facebookLinked on keep
   * whatever values they already hold.
   */
  public final PageMessage reset() {
    this.resetBase();
    this.visible = false;
    this.playedBefore = false;
    this.localeId = -1;
    this.pageCount = 0;
    this.locked = false;
    this.pinned = false;
    return this;
  }

  public static PageMessage create() {
    return new PageMessage().reset();
  }

  /**
   * Each known tag stores one value and returns, so only unknown tags fall through to
   * BaseMessage.readField.
   */
  @Override
  public void readField(ValueReader reader, short tag) {
    switch (tag) {
      case -2106:
        this.pageCount = reader.readInt();
        return;
      case 19372:
        this.playedBefore = reader.readBoolean();
        return;
      case 15950:
        this.localeId = reader.readInt();
        return;
      case -26238:
        this.visible = reader.readBoolean();
        return;
      case -16585:
        this.pinned = reader.readBoolean();
        return;
      case -31188:
        this.locked = reader.readBoolean();
        return;
    }
    super.readField(reader, tag);
  }

  @Override
  public void writeHeader(DataWriter writer) {
    writer.writeInt(1318703286);
    // This count must equal the number of tag/value pairs writeFields emits, since it tells the
    // reader how many follow.
    writer.writeInt(this.countFields());
    this.writeFields(writer);
  }

  // Only fields that differ from their defaults are written, each preceded by its tag.
  @Override
  public void writeFields(DataWriter writer) {
    super.writeFields(writer);
    if (this.visible) {
      writer.writeShort((short)-26238);
      writer.writeBoolean(this.visible);
    }
    if (this.playedBefore) {
      writer.writeShort((short)19372);
      writer.writeBoolean(this.playedBefore);
    }
    // -1 is the value reset gives localeId, so a freshly reset message writes no localeId pair.
    if (this.localeId != -1) {
      writer.writeShort((short)15950);
      writer.writeInt(this.localeId);
    }
    if (this.pageCount != 0) {
      writer.writeShort((short)-2106);
      writer.writeInt(this.pageCount);
    }
    if (this.locked) {
      writer.writeShort((short)-31188);
      writer.writeBoolean(this.locked);
    }
    if (this.pinned) {
      writer.writeShort((short)-16585);
      writer.writeBoolean(this.pinned);
    }
  }

  @Override
  public int computeSize() {
    int size = 0;
    // Magnitudes above 100000 count at a sixteenth, e.g. 200000 adds 12500; the default localeId
    // of -1 adds -1.
    if (MathUtil.absInt(this.localeId) > 100000) {
      size += this.localeId >> 4;
    } else {
      size += this.localeId;
    }
    // A negative pageCount shifts arithmetically, e.g. -160000 >> 4 gives -10000.
    if (MathUtil.absInt(this.pageCount) > 100000) {
      size += this.pageCount >> 4;
    } else {
      size += this.pageCount;
    }
    size += super.computeSize();
    return size;
  }

  @Override
  public int countFields() {
    // Must test exactly the conditions writeFields tests; a field counted but not written, or the
    // reverse, makes the header count wrong.
    int count = super.countFields();
    if (this.visible) {
      ++count;
    }
    if (this.playedBefore) {
      ++count;
    }
    if (this.localeId != -1) {
      ++count;
    }
    if (this.pageCount != 0) {
      ++count;
    }
    if (this.locked) {
      ++count;
    }
    if (this.pinned) {
      ++count;
    }
    return count;
  }
}
