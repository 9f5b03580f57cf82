/*
 * A unit class definition extended by one int, bonusValue. It is serialized under id 16245 only
 * when non-zero, and otherwise goes through the same header, read, count and size steps as its
 * base.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class Bonus extends StaticUnitClass {
  public int bonusValue;
  public int tag = -47863478;

  public static Bonus create() {
    return new Bonus().init();
  }

  @Override
  public void readField(ValueReader ds, short fieldId) {
    switch (fieldId) {
      case 16245:
        this.bonusValue = ds.readInt();
        return;
    }

    super.readField(ds, fieldId);
  }

  @Override
  public void writeHeader(DataWriter ds) {
    // Writes a fixed int, then the field count, then the fields; the count must match what
    // writeFields emits.
    ds.writeInt(-942955036);
    ds.writeInt(countFields());
    writeFields(ds);
  }

  public final Bonus init() {
    // resetClass resets the inherited definition state before bonusValue is cleared.
    this.resetClass();
    this.bonusValue = 0;
    return this;
  }

  @Override
  public void writeFields(DataWriter ds) {
    super.writeFields(ds);

    if (this.bonusValue != 0) {
      ds.writeShort((short) 16245);
      ds.writeInt(this.bonusValue);
    }
  }

  @Override
  public int computeSize() {
    int sizeEstimate = 0;

    // Values beyond ±100000 contribute only a sixteenth: 320000 adds 20000, while 900 adds 900.
    if (MathUtil.absInt(this.bonusValue) > 100000) {
      sizeEstimate += this.bonusValue >> 4;
    } else {
      sizeEstimate += this.bonusValue;
    }

    return sizeEstimate + super.computeSize();
  }

  @Override
  public int countFields() {
    int fieldCount = super.countFields();

    if (this.bonusValue != 0) {
      fieldCount++;
    }

    return fieldCount;
  }
}
