/*
 * Serializes a set of unit stats: int and float values, int id arrays and two flags. writeHeader
 * emits a fixed int, then the field count from countFields, then writeFields. writeFields writes
 * only the fields that differ from their defaults, each behind its own short id. readField maps
 * those ids back onto fields and passes unknown ids to the base class. init restores every
 * serialized field to the default that writeFields skips, so init, countFields, writeFields and
 * readField must list the same fields with the same ids and conditions. computeSize folds the
 * numeric values into one int.
 */
package com.teltatra.unit;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class Attributes extends BaseMessage {
  public int rank;
  public int slot;
  public int charges;
  public float ratio;
  public int armor;
  public int[] traitIds;
  public float critRate;
  public float dodge;
  public boolean flagHidden;
  public int[] perks;
  public int reserve;
  public int[] tagIds;
  public float reach;
  public int[] skills;
  public float fatigue;
  public float decay;
  public float weightFactor;
  public int[] ids;
  public int vitality;
  public int strength;
  public int endurance;
  public int intellect;
  public boolean flagEnabled;
  public int luck;
  public int wisdom;
  public int agility;
  public int power;
  public int tag = -47863478;

  /**
   * Returns a new instance already run through init(), so every serialized field starts at the
   * default that is never written.
   */
  public static Attributes create() {
    return new Attributes().init();
  }

  @Override
  public void readField(ValueReader ds, short fieldId) {
    switch (fieldId) {
      case 29226:
        this.ratio = ds.readFloat();
        return;

      case -10501:
        this.intellect = ds.readInt();
        return;

      case 5686:
        this.flagEnabled = ds.readBoolean();
        return;

      case 20201:
        this.fatigue = ds.readFloat();
        return;

      case 4190:
        this.decay = ds.readFloat();
        return;

      case 29677:
        this.reserve = ds.readInt();
        return;

      case 3010:
        this.charges = ds.readInt();
        return;

      case -17698:
        this.agility = ds.readInt();
        return;

      case 14247:
        this.dodge = ds.readFloat();
        return;

      case 3316:
        // The array read here replaces the field reference outright, so any earlier array is
        // dropped rather than merged.
        this.traitIds = ds.readIntArray();
        return;

      case -7820:
        this.tagIds = ds.readIntArray();
        return;

      case -5462:
        this.ids = ds.readIntArray();
        return;

      case 26385:
        this.flagHidden = ds.readBoolean();
        return;

      case -9127:
        this.wisdom = ds.readInt();
        return;

      case -1768:
        this.power = ds.readInt();
        return;

      case -15074:
        this.weightFactor = ds.readFloat();
        return;

      case -3707:
        this.luck = ds.readInt();
        return;

      case 7292:
        this.reach = ds.readFloat();
        return;

      case 21895:
        this.perks = ds.readIntArray();
        return;

      case -9423:
        this.vitality = ds.readInt();
        return;

      case -1355:
        this.critRate = ds.readFloat();
        return;

      case 19560:
        this.endurance = ds.readInt();
        return;

      case 32421:
        this.skills = ds.readIntArray();
        return;

      case -32237:
        this.armor = ds.readInt();
        return;

      case -14081:
        this.strength = ds.readInt();
        return;

      case 30287:
        this.slot = ds.readInt();
        return;

      case 7188:
        this.rank = ds.readInt();
        return;
    }

    // Ids not matched above go to the base class rather than being dropped here.
    super.readField(ds, fieldId);
  }

  @Override
  public void writeHeader(DataWriter ds) {
    // The count is written ahead of the fields so a reader knows how many id/value pairs follow.
    // It only matches when countFields tests exactly the same conditions as writeFields.
    ds.writeInt(453597908);
    ds.writeInt(countFields());
    writeFields(ds);
  }

  /**
   * Resets base state first, then every field to 0, 0f, false or null, and returns this so
   * create() can chain it. Because writeFields omits defaults, a reader only ends up with these
   * values if its own object was reset the same way.
   */
  public final Attributes init() {
    this.resetBase();
    this.power = 0;
    this.armor = 0;
    this.reserve = 0;
    this.perks = null;
    this.ids = null;
    this.strength = 0;
    this.reach = 0f;
    this.rank = 0;
    this.slot = 0;
    this.tagIds = null;
    this.endurance = 0;
    this.traitIds = null;
    this.skills = null;
    this.flagHidden = false;
    this.flagEnabled = false;
    this.vitality = 0;
    this.fatigue = 0f;
    this.decay = 0f;
    this.weightFactor = 0f;
    this.critRate = 0f;
    this.dodge = 0f;
    this.charges = 0;
    this.ratio = 0f;
    this.agility = 0;
    this.luck = 0;
    this.wisdom = 0;
    this.intellect = 0;
    return this;
  }

  @Override
  public void writeFields(DataWriter ds) {
    // Base fields are written before this class's own. The order of the blocks below need not
    // match readField, since each value is tagged by its id.
    super.writeFields(ds);

    // Zero ints, 0f floats, false booleans and null arrays are skipped. A float of -0f compares
    // equal to 0f and is skipped, while NaN is not equal to 0f and is written.
    if (this.power != 0) {
      ds.writeShort((short) -1768);
      ds.writeInt(this.power);
    }

    if (this.armor != 0) {
      ds.writeShort((short) -32237);
      ds.writeInt(this.armor);
    }

    if (this.reserve != 0) {
      ds.writeShort((short) 29677);
      ds.writeInt(this.reserve);
    }

    // An empty but non-null array is still written with its id, unlike a null one.
    if (this.perks != null) {
      ds.writeShort((short) 21895);
      ds.writeIntArray(this.perks);
    }

    if (this.ids != null) {
      ds.writeShort((short) -5462);
      ds.writeIntArray(this.ids);
    }

    if (this.strength != 0) {
      ds.writeShort((short) -14081);
      ds.writeInt(this.strength);
    }

    if (this.reach != 0f) {
      ds.writeShort((short) 7292);
      ds.writeFloat(this.reach);
    }

    if (this.rank != 0) {
      ds.writeShort((short) 7188);
      ds.writeInt(this.rank);
    }

    if (this.slot != 0) {
      ds.writeShort((short) 30287);
      ds.writeInt(this.slot);
    }

    if (this.tagIds != null) {
      ds.writeShort((short) -7820);
      ds.writeIntArray(this.tagIds);
    }

    if (this.endurance != 0) {
      ds.writeShort((short) 19560);
      ds.writeInt(this.endurance);
    }

    if (this.traitIds != null) {
      ds.writeShort((short) 3316);
      ds.writeIntArray(this.traitIds);
    }

    if (this.skills != null) {
      ds.writeShort((short) 32421);
      ds.writeIntArray(this.skills);
    }

    if (this.flagHidden != false) {
      ds.writeShort((short) 26385);
      ds.writeBoolean(this.flagHidden);
    }

    if (this.flagEnabled != false) {
      ds.writeShort((short) 5686);
      ds.writeBoolean(this.flagEnabled);
    }

    if (this.vitality != 0) {
      ds.writeShort((short) -9423);
      ds.writeInt(this.vitality);
    }

    if (this.fatigue != 0f) {
      ds.writeShort((short) 20201);
      ds.writeFloat(this.fatigue);
    }

    if (this.decay != 0f) {
      ds.writeShort((short) 4190);
      ds.writeFloat(this.decay);
    }

    if (this.weightFactor != 0f) {
      ds.writeShort((short) -15074);
      ds.writeFloat(this.weightFactor);
    }

    if (this.critRate != 0f) {
      ds.writeShort((short) -1355);
      ds.writeFloat(this.critRate);
    }

    if (this.dodge != 0f) {
      ds.writeShort((short) 14247);
      ds.writeFloat(this.dodge);
    }

    if (this.charges != 0) {
      ds.writeShort((short) 3010);
      ds.writeInt(this.charges);
    }

    if (this.ratio != 0f) {
      ds.writeShort((short) 29226);
      ds.writeFloat(this.ratio);
    }

    if (this.agility != 0) {
      ds.writeShort((short) -17698);
      ds.writeInt(this.agility);
    }

    if (this.luck != 0) {
      ds.writeShort((short) -3707);
      ds.writeInt(this.luck);
    }

    if (this.wisdom != 0) {
      ds.writeShort((short) -9127);
      ds.writeInt(this.wisdom);
    }

    if (this.intellect != 0) {
      ds.writeShort((short) -10501);
      ds.writeInt(this.intellect);
    }
  }

  @Override
  public int computeSize() {
    int sizeEstimate = 0;

    if (MathUtil.absInt(this.power) > 100000) {
      sizeEstimate += this.power >> 4;
    } else {
      sizeEstimate += this.power;
    }

    if (MathUtil.absInt(this.armor) > 100000) {
      sizeEstimate += this.armor >> 4;
    } else {
      sizeEstimate += this.armor;
    }

    if (MathUtil.absInt(this.reserve) > 100000) {
      sizeEstimate += this.reserve >> 4;
    } else {
      sizeEstimate += this.reserve;
    }

    if (MathUtil.absInt(this.strength) > 100000) {
      sizeEstimate += this.strength >> 4;
    } else {
      sizeEstimate += this.strength;
    }

    // Floats are truncated toward zero, not capped: reach 2.9f adds 2 and -2.9f adds -2.
    sizeEstimate += (int) this.reach;

    if (MathUtil.absInt(this.rank) > 100000) {
      sizeEstimate += this.rank >> 4;
    } else {
      sizeEstimate += this.rank;
    }

    if (MathUtil.absInt(this.slot) > 100000) {
      sizeEstimate += this.slot >> 4;
    } else {
      sizeEstimate += this.slot;
    }

    if (MathUtil.absInt(this.endurance) > 100000) {
      sizeEstimate += this.endurance >> 4;
    } else {
      sizeEstimate += this.endurance;
    }

    if (MathUtil.absInt(this.vitality) > 100000) {
      sizeEstimate += this.vitality >> 4;
    } else {
      sizeEstimate += this.vitality;
    }

    sizeEstimate += (int) this.fatigue;
    sizeEstimate += (int) this.decay;
    sizeEstimate += (int) this.weightFactor;
    sizeEstimate += (int) this.critRate;
    sizeEstimate += (int) this.dodge;

    if (MathUtil.absInt(this.charges) > 100000) {
      sizeEstimate += this.charges >> 4;
    } else {
      sizeEstimate += this.charges;
    }

    sizeEstimate += (int) this.ratio;

    if (MathUtil.absInt(this.agility) > 100000) {
      sizeEstimate += this.agility >> 4;
    } else {
      sizeEstimate += this.agility;
    }

    if (MathUtil.absInt(this.luck) > 100000) {
      sizeEstimate += this.luck >> 4;
    } else {
      sizeEstimate += this.luck;
    }

    if (MathUtil.absInt(this.wisdom) > 100000) {
      sizeEstimate += this.wisdom >> 4;
    } else {
      sizeEstimate += this.wisdom;
    }

    if (MathUtil.absInt(this.intellect) > 100000) {
      sizeEstimate += this.intellect >> 4;
    } else {
      sizeEstimate += this.intellect;
    }

    // The base class's value is added after this class's own.
    return sizeEstimate + super.computeSize();
  }

  @Override
  public int countFields() {
    // Starts from the base count and adds one for each field that writeFields will emit. Each
    // condition mirrors the one there, so adding a field means updating both methods.
    int fieldCount = super.countFields();

    if (this.power != 0) {
      fieldCount++;
    }

    if (this.armor != 0) {
      fieldCount++;
    }

    if (this.reserve != 0) {
      fieldCount++;
    }

    if (this.perks != null) {
      fieldCount++;
    }

    if (this.ids != null) {
      fieldCount++;
    }

    if (this.strength != 0) {
      fieldCount++;
    }

    if (this.reach != 0f) {
      fieldCount++;
    }

    if (this.rank != 0) {
      fieldCount++;
    }

    if (this.slot != 0) {
      fieldCount++;
    }

    if (this.tagIds != null) {
      fieldCount++;
    }

    if (this.endurance != 0) {
      fieldCount++;
    }

    if (this.traitIds != null) {
      fieldCount++;
    }

    if (this.skills != null) {
      fieldCount++;
    }

    if (this.flagHidden != false) {
      fieldCount++;
    }

    if (this.flagEnabled != false) {
      fieldCount++;
    }

    if (this.vitality != 0) {
      fieldCount++;
    }

    if (this.fatigue != 0f) {
      fieldCount++;
    }

    if (this.decay != 0f) {
      fieldCount++;
    }

    if (this.weightFactor != 0f) {
      fieldCount++;
    }

    if (this.critRate != 0f) {
      fieldCount++;
    }

    if (this.dodge != 0f) {
      fieldCount++;
    }

    if (this.charges != 0) {
      fieldCount++;
    }

    if (this.ratio != 0f) {
      fieldCount++;
    }

    if (this.agility != 0) {
      fieldCount++;
    }

    if (this.luck != 0) {
      fieldCount++;
    }

    if (this.wisdom != 0) {
      fieldCount++;
    }

    if (this.intellect != 0) {
      fieldCount++;
    }

    return fieldCount;
  }
}
