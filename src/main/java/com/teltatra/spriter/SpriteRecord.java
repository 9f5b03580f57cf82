/*
 * A flat record of strings, integers, three flags and one float that serializes itself as tagged
 * fields on top of BaseMessage. writeHeader writes a type constant and a field count taken from
 * countFields, then writeFields emits one short tag and value for each field that differs from its
 * reset default. readField maps each tag back to its field and passes unknown tags to the base
 * class. reset defines those defaults, so writeFields, countFields, readField and reset must list
 * the same fields with the same tags and tests.
 */
package com.teltatra.spriter;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SpriteRecord extends BaseMessage {
  
  public String label;
  public int cost;
  public String description;
  public String iconPath;
  public String tag;
  public int power;
  public int speed;
  public int range;
  public int armor;
  public int health;
  public int rank;
  public String name;
  public int delay;
  public String sound;
  public int coins;
  public String title;
  public int gems;
  public int bonus;
  public int extra;
  public int mana;
  public int zone;
  public int grade;
  public int stage;
  public int slot;
  /**
   * Flags are serialized only when true; false is the absent state.
   */
  public boolean visible;
  public boolean locked;
  public int score;
  public boolean enabled;
  /**
   * The only float field; writeFields omits it at 0, and computeSize truncates it to int without
   * the 100000 check.
   */
  public float weight;
  public int count;
  public int level;
  
  public int typeId = -47863478;
  
  /**
   * Builds the record through reset, so string fields start as "" rather than null. Until
   * something is set, the record serializes with only its base fields.
   */
  public static SpriteRecord create() {
    return new SpriteRecord().reset();
  }
  
  /**
   * Each case reads the value with the reader for the field's type and returns. Tags are signed
   * shorts, so negatives such as -19395 are ordinary tags. A tag seen twice leaves the later
   * value, and any unlisted tag goes to BaseMessage.readField.
   */
  @Override
  public void readField(ValueReader stream, short fieldTag) {
    switch (fieldTag) {
      
      case -19395: {
        this.weight = stream.readFloat();
        return;
      }
      
      case 11251: {
        this.level = stream.readInt();
        return;
      }
      
      case -30702: {
        this.title = stream.readString();
        return;
      }
      
      case -26555: {
        this.count = stream.readInt();
        return;
      }
      
      case 24905: {
        this.label = stream.readString();
        return;
      }
      
      case 245: {
        this.rank = stream.readInt();
        return;
      }
      
      case -24509: {
        this.cost = stream.readInt();
        return;
      }
      
      case 16933: {
        this.description = stream.readString();
        return;
      }
      
      case 31572: {
        this.iconPath = stream.readString();
        return;
      }
      
      case -471: {
        this.tag = stream.readString();
        return;
      }
      
      case 27002: {
        this.power = stream.readInt();
        return;
      }
      
      case 23413: {
        this.speed = stream.readInt();
        return;
      }
      
      case 31857: {
        this.range = stream.readInt();
        return;
      }
      
      case -1970: {
        this.armor = stream.readInt();
        return;
      }
      
      case 25951: {
        this.health = stream.readInt();
        return;
      }
      
      case 14843: {
        this.name = stream.readString();
        return;
      }
      
      case -13738: {
        this.delay = stream.readInt();
        return;
      }
      
      case -14379: {
        this.sound = stream.readString();
        return;
      }
      
      case -11467: {
        this.coins = stream.readInt();
        return;
      }
      
      case 31071: {
        this.gems = stream.readInt();
        return;
      }
      
      case -19988: {
        this.bonus = stream.readInt();
        return;
      }
      
      case -2435: {
        this.extra = stream.readInt();
        return;
      }
      
      case -12393: {
        this.mana = stream.readInt();
        return;
      }
      
      case 2263: {
        this.zone = stream.readInt();
        return;
      }
      
      case -22695: {
        this.grade = stream.readInt();
        return;
      }
      
      case 24708: {
        this.stage = stream.readInt();
        return;
      }
      
      case -31523: {
        this.slot = stream.readInt();
        return;
      }
      
      case 145: {
        // writeFields only ever writes true here. A stream without tag 145 leaves visible at its
        // prior value, which is false after reset.
        this.visible = stream.readBoolean();
        return;
      }
      
      case -577: {
        this.locked = stream.readBoolean();
        return;
      }
      
      case 9640: {
        this.score = stream.readInt();
        return;
      }
      
      case -27041: {
        this.enabled = stream.readBoolean();
        return;
      }
      
      default:
        super.readField(stream, fieldTag);
    }
  }
  
  /**
   * The count is computed before any field is written, so it matches only if countFields and
   * writeFields apply the same tests. Example: on a fresh record with only level = 5 and name =
   * "Ace", the count is the base count plus 2. The fields after the base ones are tag 11251, int
   * 5, tag 14843, string "Ace".
   */
  @Override
  public void writeHeader(DataWriter stream) {
    stream.writeInt(-253570122);
    stream.writeInt(countFields());
    writeFields(stream);
  }

  
  @Override
  public void writeFields(DataWriter stream) {
    // Base fields are written first; the order below need not match readField's cases, because
    // reading dispatches on each tag.
    super.writeFields(stream);
    // Java float comparison treats -0.0f as equal to 0, so negative zero is also omitted. NaN is
    // not equal to 0, so it is written.
    if (this.weight != (float)0) {
      stream.writeShort((short) -19395);
      stream.writeFloat(this.weight);
    }
    
    if (this.level != 0) {
      stream.writeShort((short) 11251);
      stream.writeInt(this.level);
    }
    
    // A string counts as absent when it equals "", the value reset assigns; any other text is
    // written.
    if (!StringUtils.areEqual(this.label, "")) {
      stream.writeShort((short) 24905);
      stream.writeString(this.label);
    }
    
    if (this.count != 0) {
      stream.writeShort((short) -26555);
      stream.writeInt(this.count);
    }
    
    if (!StringUtils.areEqual(this.title, "")) {
      stream.writeShort((short) -30702);
      stream.writeString(this.title);
    }
    
    if (this.rank != 0) {
      stream.writeShort((short) 245);
      stream.writeInt(this.rank);
    }
    
    if (this.cost != 0) {
      stream.writeShort((short) -24509);
      stream.writeInt(this.cost);
    }
    
    if (!StringUtils.areEqual(this.description, "")) {
      stream.writeShort((short) 16933);
      stream.writeString(this.description);
    }
    
    if (!StringUtils.areEqual(this.iconPath, "")) {
      stream.writeShort((short) 31572);
      stream.writeString(this.iconPath);
    }
    
    if (!StringUtils.areEqual(this.tag, "")) {
      stream.writeShort((short) -471);
      stream.writeString(this.tag);
    }
    
    if (this.power != 0) {
      stream.writeShort((short) 27002);
      stream.writeInt(this.power);
    }
    
    if (this.speed != 0) {
      stream.writeShort((short) 23413);
      stream.writeInt(this.speed);
    }
    
    if (this.range != 0) {
      stream.writeShort((short) 31857);
      stream.writeInt(this.range);
    }
    
    if (this.armor != 0) {
      stream.writeShort((short) -1970);
      stream.writeInt(this.armor);
    }
    
    if (this.health != 0) {
      stream.writeShort((short) 25951);
      stream.writeInt(this.health);
    }
    
    if (!StringUtils.areEqual(this.name, "")) {
      stream.writeShort((short) 14843);
      stream.writeString(this.name);
    }
    
    if (this.delay != 0) {
      stream.writeShort((short) -13738);
      stream.writeInt(this.delay);
    }
    
    if (!StringUtils.areEqual(this.sound, "")) {
      stream.writeShort((short) -14379);
      stream.writeString(this.sound);
    }
    
    if (this.coins != 0) {
      stream.writeShort((short) -11467);
      stream.writeInt(this.coins);
    }
    
    if (this.gems != 0) {
      stream.writeShort((short) 31071);
      stream.writeInt(this.gems);
    }
    
    if (this.bonus != 0) {
      stream.writeShort((short) -19988);
      stream.writeInt(this.bonus);
    }
    
    if (this.extra != 0) {
      stream.writeShort((short) -2435);
      stream.writeInt(this.extra);
    }
    
    if (this.mana != 0) {
      stream.writeShort((short) -12393);
      stream.writeInt(this.mana);
    }
    
    if (this.zone != 0) {
      stream.writeShort((short) 2263);
      stream.writeInt(this.zone);
    }
    
    if (this.grade != 0) {
      stream.writeShort((short) -22695);
      stream.writeInt(this.grade);
    }
    
    if (this.stage != 0) {
      stream.writeShort((short) 24708);
      stream.writeInt(this.stage);
    }
    
    // Booleans are written only when true, so the value after tag 145 is always true.
    if (this.visible) {
      stream.writeShort((short) 145);
      stream.writeBoolean(this.visible);
    }
    
    if (this.locked) {
      stream.writeShort((short) -577);
      stream.writeBoolean(this.locked);
    }
    
    // slot is written after the flags here but sits before them in readField; its position in the
    // stream has no effect on reading.
    if (this.slot != 0) {
      stream.writeShort((short) -31523);
      stream.writeInt(this.slot);
    }
    
    if (this.score != 0) {
      stream.writeShort((short) 9640);
      stream.writeInt(this.score);
    }
    
    if (this.enabled) {
      stream.writeShort((short) -27041);
      stream.writeBoolean(this.enabled);
    }
  }

  
  // Sums the numeric fields; values beyond 100000 in magnitude are shifted down by 4 bits first.
  @Override
  public int computeSize() {
    // Strings and flags add nothing; only the float and the int fields feed this sum.
    int size = 0;
    // The cast truncates toward zero, so 2.9 adds 2 and -2.9 adds -2; the weight is never shifted.
    size += (int)((this.weight));
    // Example: level 160000 adds 160000 >> 4 = 10000. Level 100000 adds 100000 in full, since the
    // test is strictly greater. -160000 adds -10000, because >> keeps the sign. Every int field
    // below follows the same rule.
    if (MathUtil.absInt(this.level) > 100000) {
      // Crossing the limit drops the contribution sharply: 100000 adds 100000, but 100001 adds
      // only 6250.
      size += (this.level >> 4);
    } else {
      size += this.level;
    }
    
    if (MathUtil.absInt(this.count) > 100000) {
      size += (this.count >> 4);
    } else {
      size += this.count;
    }
    
    if (MathUtil.absInt(this.rank) > 100000) {
      size += (this.rank >> 4);
    } else {
      size += this.rank;
    }
    
    if (MathUtil.absInt(this.cost) > 100000) {
      size += (this.cost >> 4);
    } else {
      size += this.cost;
    }
    
    if (MathUtil.absInt(this.power) > 100000) {
      size += (this.power >> 4);
    } else {
      size += this.power;
    }
    
    if (MathUtil.absInt(this.speed) > 100000) {
      size += (this.speed >> 4);
    } else {
      size += this.speed;
    }
    
    if (MathUtil.absInt(this.range) > 100000) {
      size += (this.range >> 4);
    } else {
      size += this.range;
    }
    
    if (MathUtil.absInt(this.armor) > 100000) {
      size += (this.armor >> 4);
    } else {
      size += this.armor;
    }
    
    if (MathUtil.absInt(this.health) > 100000) {
      size += (this.health >> 4);
    } else {
      size += this.health;
    }
    
    if (MathUtil.absInt(this.delay) > 100000) {
      size += (this.delay >> 4);
    } else {
      size += this.delay;
    }
    
    if (MathUtil.absInt(this.coins) > 100000) {
      size += (this.coins >> 4);
    } else {
      size += this.coins;
    }
    
    if (MathUtil.absInt(this.gems) > 100000) {
      size += (this.gems >> 4);
    } else {
      size += this.gems;
    }
    
    if (MathUtil.absInt(this.bonus) > 100000) {
      size += (this.bonus >> 4);
    } else {
      size += this.bonus;
    }
    
    if (MathUtil.absInt(this.extra) > 100000) {
      size += (this.extra >> 4);
    } else {
      size += this.extra;
    }
    
    if (MathUtil.absInt(this.mana) > 100000) {
      size += (this.mana >> 4);
    } else {
      size += this.mana;
    }
    
    if (MathUtil.absInt(this.zone) > 100000) {
      size += (this.zone >> 4);
    } else {
      size += this.zone;
    }
    
    if (MathUtil.absInt(this.grade) > 100000) {
      size += (this.grade >> 4);
    } else {
      size += this.grade;
    }
    
    if (MathUtil.absInt(this.stage) > 100000) {
      size += (this.stage >> 4);
    } else {
      size += this.stage;
    }
    
    if (MathUtil.absInt(this.slot) > 100000) {
      size += (this.slot >> 4);
    } else {
      size += this.slot;
    }
    
    if (MathUtil.absInt(this.score) > 100000) {
      size += (this.score >> 4);
    } else {
      size += this.score;
    }
    
    // The int sum wraps on overflow, as Java int arithmetic does, before the base class's size is
    // added.
    return super.computeSize() + size;
  }

  
  /**
   * Starts from the base count and adds one for each field that writeFields would emit. Every test
   * here must match the write test for the same field, or writeHeader announces a count that
   * differs from the tags written. A reset record counts only its base fields.
   */
  @Override
  public int countFields() {
    int count = super.countFields();
    if (this.weight != (float)0) {
      ++count;
    }
    
    if (this.level != 0) {
      ++count;
    }
    
    if (!StringUtils.areEqual(this.label, "")) {
      ++count;
    }
    
    if (this.count != 0) {
      ++count;
    }
    
    if (!StringUtils.areEqual(this.title, "")) {
      ++count;
    }
    
    if (this.rank != 0) {
      ++count;
    }
    
    if (this.cost != 0) {
      ++count;
    }
    
    if (!StringUtils.areEqual(this.description, "")) {
      ++count;
    }
    
    if (!StringUtils.areEqual(this.iconPath, "")) {
      ++count;
    }
    
    if (!StringUtils.areEqual(this.tag, "")) {
      ++count;
    }
    
    if (this.power != 0) {
      ++count;
    }
    
    if (this.speed != 0) {
      ++count;
    }
    
    if (this.range != 0) {
      ++count;
    }
    
    if (this.armor != 0) {
      ++count;
    }
    
    if (this.health != 0) {
      ++count;
    }
    
    if (!StringUtils.areEqual(this.name, "")) {
      ++count;
    }
    
    if (this.delay != 0) {
      ++count;
    }
    
    if (!StringUtils.areEqual(this.sound, "")) {
      ++count;
    }
    
    if (this.coins != 0) {
      ++count;
    }
    
    if (this.gems != 0) {
      ++count;
    }
    
    if (this.bonus != 0) {
      ++count;
    }
    
    if (this.extra != 0) {
      ++count;
    }
    
    if (this.mana != 0) {
      ++count;
    }
    
    if (this.zone != 0) {
      ++count;
    }
    
    if (this.grade != 0) {
      ++count;
    }
    
    if (this.stage != 0) {
      ++count;
    }
    
    // Flags count only when true, matching writeFields.
    if (this.visible) {
      ++count;
    }
    
    if (this.locked) {
      ++count;
    }
    
    if (this.slot != 0) {
      ++count;
    }
    
    if (this.score != 0) {
      ++count;
    }
    
    if (this.enabled) {
      ++count;
    }
    
    return count;
  }
  
  /**
   * Sets every field to the value that writeFields and countFields treat as absent, and returns
   * this so create can chain it. Strings become "" rather than null, and typeId is not touched.
   */
  public final SpriteRecord reset() {
    resetBase();
    this.weight = (float)0;
    this.level = 0;
    this.title = "";
    this.count = 0;
    this.label = "";
    this.rank = 0;
    this.cost = 0;
    this.description = "";
    this.iconPath = "";
    this.tag = "";
    this.power = 0;
    this.speed = 0;
    this.range = 0;
    this.armor = 0;
    this.health = 0;
    this.name = "";
    this.delay = 0;
    this.sound = "";
    this.coins = 0;
    this.gems = 0;
    this.bonus = 0;
    this.extra = 0;
    this.mana = 0;
    this.zone = 0;
    this.grade = 0;
    this.stage = 0;
    this.slot = 0;
    this.visible = false;
    this.locked = false;
    this.score = 0;
    this.enabled = false;
    return this;
  }
}
