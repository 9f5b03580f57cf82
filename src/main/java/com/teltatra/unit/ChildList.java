/*
 * Serializes an array of placed units and a separate count. The array is written as its length
 * followed by each element through writeObject, and is left out altogether when null. readField
 * rebuilds the array from that length, treating -1 as null. countFields counts the array when it
 * is non-null and count when it is non-zero, matching writeFields.
 */
package com.teltatra.unit;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

/**
 * A message holding a PlacedUnit array and an int count. The two are written independently, and
 * nothing ties count to the array length.
 */
public class ChildList extends BaseMessage {
  public int count;
  public PlacedUnit[] children;
  public int tag = -47863478;

  public static ChildList create() {
    return new ChildList().init();
  }

  @Override
  public void readField(ValueReader ds, short fieldId) {
    switch (fieldId) {
      case -6506:
        {
          // A length of -1 stands for a null array. Any other value sizes a new array, and a
          // negative value other than -1 makes the allocation throw NegativeArraySizeException.
          int size = ds.readInt();
          if (size == -1) {
            this.children = null;
          } else {
            this.children = new PlacedUnit[size];
            for (int i = 0; i < size; i++) {
              // Each element must deserialize to a PlacedUnit, or the cast throws
              // ClassCastException.
              this.children[i] = (PlacedUnit) ds.readObject();
            }
          }

          return;
        }

      case -331:
        this.count = ds.readInt();
        return;
    }

    super.readField(ds, fieldId);
  }

  @Override
  public void writeHeader(DataWriter ds) {
    ds.writeInt(-1219438616);
    ds.writeInt(countFields());
    writeFields(ds);
  }

  public final ChildList init() {
    this.resetBase();
    this.children = null;
    this.count = 0;
    return this;
  }

  @Override
  public void writeFields(DataWriter ds) {
    super.writeFields(ds);

    if (this.children != null) {
      ds.writeShort((short) -6506);
      // The length goes before the elements so readField knows how many objects to read. No
      // element is checked for null before it is passed to writeObject.
      ds.writeInt(this.children.length);
      for (int i = 0; i < this.children.length; i++) {
        ds.writeObject(this.children[i]);
      }
    }

    if (this.count != 0) {
      ds.writeShort((short) -331);
      ds.writeInt(this.count);
    }
  }

  @Override
  public int computeSize() {
    // Only count contributes; children add nothing. A list with 500 children and count 3 yields 3
    // plus the base value.
    int sizeEstimate = 0;

    if (MathUtil.absInt(this.count) > 100000) {
      sizeEstimate += this.count >> 4;
    } else {
      sizeEstimate += this.count;
    }

    return sizeEstimate + super.computeSize();
  }

  @Override
  public int countFields() {
    int fieldCount = super.countFields();

    if (this.children != null) {
      fieldCount++;
    }

    if (this.count != 0) {
      fieldCount++;
    }

    return fieldCount;
  }
}
